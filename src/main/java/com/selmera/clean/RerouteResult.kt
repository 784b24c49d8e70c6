/*
 * Bundles an optional built route with its decisions, version and simulation verdict.
 */
package com.selmera.clean

data class RerouteResult(
    val route: BuiltRoute?,
    val decisions: List<RerouteDecision>,
    val version: Int,
    val validation: SimulationVerdict,
)
