/*
 * Holds one immutable snapshot of the roadmap lab screen's state; as a data class, each change
 * means building a new instance, such as with copy, and equality compares every field.
 */
package com.selmera.clean

/**
 * Defaults describe a screen before any data arrives: not ready, NOT STARTED, offline, chapter 1,
 * no steps, and null current step, run count, proof and publication id.
 */
data class RoadmapLabUi(
    val ready: Boolean = false,
    val phase: String = "NOT STARTED",
    val freshNotice: String = "",
    val researchVersion: Int = 0,
    val roadmapVersion: Int = 0,
    val releaseState: String = "",
    val confidence: String = "",
    val validation: SimulationVerdict = SimulationVerdict.NEEDS_RESEARCH,
    val safety: SafetyState = SafetyState.SAFE_TO_CONTINUE,
    val safetyText: String = "",
    val currentStep: String? = null,
    val visibleSteps: List<RouteStepSpec> = emptyList(),
    val projections: List<RouteProjection> = emptyList(),
    val completed: Set<String> = emptySet(),
    val cleanup: Boolean = false,
    val missing: List<CollectibleEvidence> = emptyList(),
    val actualRuns: Int? = null,
    val routeHistory: Int = 0,
    val reason: String = "",
    val proof: SafeProofDisplay? = null,
    val currentSafeTitle: String = "Current checkpoint",
    val lastRefresh: String = "",
    val offline: Boolean = true,
    val currentChapter: Int = 1,
    val lastKnownGoodPublicationId: String? = null,
    val restoredFromDisk: Boolean = false,
)
