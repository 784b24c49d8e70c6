/*
 * Holds a verdict plus issue, unresolved and walked-step string lists, each empty by default.
 */
package com.selmera.clean

data class RouteValidationResult(
    val verdict: SimulationVerdict,
    val issues: List<String> = emptyList(),
    val unresolved: List<String> = emptyList(),
    val walkedSteps: List<String> = emptyList(),
)
