/*
 * Bundles a route's steps, decisions, validation result and research version.
 */
package com.selmera.clean

data class BuiltRoute(
    val steps: List<RouteStepSpec>,
    val decisions: List<RouteDecision>,
    val validation: RouteValidationResult,
    val researchVersion: Int,
)
