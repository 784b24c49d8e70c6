/*
 * Pairs a chosen method, area and attempt count with confidence and a reason.
 */
package com.selmera.clean

/**
 * Method, area and attemptCount may each be null.
 */
data class FarmRouteDecision(
    val method: String?,
    val area: String?,
    val attemptCount: Int?,
    val confidence: ResearchEvidenceConfidence,
    val whyNow: String
)
