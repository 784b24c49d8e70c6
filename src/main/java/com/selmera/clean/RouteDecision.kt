/*
 * Immutable recommendation for one route step: reason, timing, prerequisites, evidence, and
 * recovery route defaulting to ACTIVE.
 */
package com.selmera.clean

data class RouteDecision(
    val stepId: String,
    val reason: String,
    val availableFrom: Int,
    val recommendedAt: Int,
    val prereqs: Set<String>,
    val confidence: ResearchEvidenceConfidence,
    val evidenceReferences: Set<String>,
    val recoverAs: RecoveryRoute = RecoveryRoute.ACTIVE
)
