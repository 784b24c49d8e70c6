/*
 * Snapshot of progress along a route: current and completed steps, counts, upcoming steps and
 * safety state.
 */
package com.selmera.clean

data class CurrentRoutePosition(
    val currentId: String?,
    val completed: Set<String>,
    val progress: Int,
    val completedCount: Int,
    val total: Int,
    val confidence: String,
    val next: List<RouteStepSpec>,
    val safety: SafetyState,
    val safeExplanation: String,
)
