/*
 * Plan data with step lists keyed by Int; only verifiedMinimum and unresolved are nullable.
 */
package com.selmera.clean

data class RunPlanDecision(
    val verifiedMinimum: Int?,
    val runs: Map<Int, List<RouteStepSpec>>,
    val carryOver: Set<String>,
    val resets: Set<String>,
    val unresolved: String?,
)
