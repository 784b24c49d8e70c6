/*
 * Provides roadmap helpers on top of a repository: the next step comes from repository progress,
 * with fallbacks for blank explanations and unknown safety names.
 */
package com.selmera.clean

class RoadmapEngine(
    private val roadmap: RoadmapRepository,
    private val publishedRoutes: IntelligentRoadmapRepository? = null,
) : EngineBase("Roadmap") {
    override suspend fun initialize() {
        mark(
            EngineStatus.READY,
            "ResearchPackage → prerequisite builder → deterministic simulator → Room published route; real research transport offline",
        )
    }

    fun next(items: List<RoadmapStepView>): String? = roadmap.progress(items).currentStepId
    fun whyNow(step: RoadmapStepView): String = step.whyNow.ifBlank { "No verified explanation available" }
    /**
     * valueOf throws on an unrecognised name such as a misspelling; runCatching turns that into
     * DO_THIS_FIRST.
     */
    fun safety(step: RoadmapStepView): SafetyState = runCatching {
        SafetyState.valueOf(step.safety)
    }.getOrDefault(SafetyState.DO_THIS_FIRST)
}
