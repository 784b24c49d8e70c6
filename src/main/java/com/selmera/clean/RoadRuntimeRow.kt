/*
 * Holds one flat record of a journey's runtime state, keeping the revealed step ids as raw JSON
 * text and the step and publication ids as nullable strings.
 */
package com.selmera.clean

/**
 * As a data class, its equality and copy cover all thirteen fields, so a copy that changes one
 * field keeps the rest unchanged.
 */
data class RoadRuntimeRow(
    val journeyId: String,
    val currentStepId: String?,
    val proofStepId: String?,
    val cleanupMode: Boolean,
    val currentChapter: Int,
    val revealedStepIdsJson: String,
    val lastRefresh: String,
    val phase: String,
    val outage: Boolean,
    val lastKnownGoodPublicationId: String?,
    val roadmapVersion: Int,
    val researchVersion: Int,
    val updatedAt: Long,
)
