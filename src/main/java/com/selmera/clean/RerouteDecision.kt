/*
 * Records the recovery route chosen for one step id, with a reason.
 */
package com.selmera.clean

data class RerouteDecision(
    val stepId: String,
    val recovery: RecoveryRoute,
    val reason: String,
)
