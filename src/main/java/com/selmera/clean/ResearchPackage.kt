package com.selmera.clean

/**
 * ResearchPackage: bundles an entire research run for one game version.
 *
 * It includes evidence records, steps, risks, collectibles, and metadata about the research state.
 */
data class ResearchPackage(
    val packageId: String,
    val gameId: String,
    val versionId: String,            // ties to specific patch/update
    val version: Int,
    val releaseState: ResearchReleaseState,
    val confidence: FreshResearchConfidence,
    val evidence: List<EvidenceRecord>,
    val steps: List<RouteStepSpec>,
    val risks: List<RiskRule>,
    val collectibles: List<CollectibleEvidence> = emptyList(),
    val unresolvedQuestions: List<String> = emptyList(),
    val createdAt: Long = 0L,
    val updatedAt: Long = 0L,
    val minimumRuns: Int = 1,
    val carryOver: Set<String> = emptySet(),  // flags/progress preserved across runs
    val resetOnNewRun: Set<String> = emptySet()  // state that resets per run
)
