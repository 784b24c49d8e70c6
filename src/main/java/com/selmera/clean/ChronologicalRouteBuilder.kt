/*
 * Checks a research package's steps for duplicate IDs, unknown prerequisites and a recommended
 * chapter earlier than the earliest chapter. It then orders the steps, each time taking the best
 * ready step, and records a decision with policy confidence for every step placed.
 */
package com.selmera.clean

import kotlin.comparisons.compareBy

class ChronologicalRouteBuilder(private val policy: RouteEvidencePolicy=RouteEvidencePolicy()) {
    fun build(packageData: ResearchPackage): BuiltRoute {
        val errors=mutableListOf<String>()
        val steps=packageData.steps; val ids=steps.map{it.id}
        if(ids.distinct().size!=steps.size) errors += "Duplicate step ID"
        val known=ids.toSet()
        steps.forEach{ s ->
            if(s.dependencies.any{it !in known}) errors += "Unknown prerequisite step ${s.id}"
            if(s.recommendedChapter<s.earliestChapter) errors += "Best time before technical availability: ${s.id}"
        }
        // Any validation error returns at once: an empty route with an INVALID verdict.
        if(errors.isNotEmpty()) return BuiltRoute(emptyList(),emptyList(),RouteValidationResult(SimulationVerdict.INVALID,errors),packageData.version)
        val remaining=steps.toMutableList(); val done=linkedSetOf<String>(); val unlocks=linkedSetOf<String>()
        val out=mutableListOf<RouteStepSpec>(); val decisions=mutableListOf<RouteDecision>()
        while(remaining.isNotEmpty()){
            val ready=remaining.filter{done.containsAll(it.dependencies)&&unlocks.containsAll(it.requires)}
            // If no step is ready, the steps placed so far are kept, but the verdict becomes
            // INVALID.
            if(ready.isEmpty()){errors += "Missing unlock state or dependency cycle: ${remaining.map{it.id}}";break}
            // At equal run and recommended chapter, passive grinds (GRIND with passiveTarget above
            // zero) sort last. The ID breaks the final tie, and IDs are unique once validation
            // passes.
            val next=ready.minWithOrNull(compareBy<RouteStepSpec>({it.runNumber},{it.recommendedChapter},{if(it.kind==TaskKind.GRIND&&it.passiveTarget>0)1 else 0},{it.earliestChapter},{it.chapter},{it.id}))!!
            remaining.remove(next); out += next; done += next.id; unlocks += next.grants
            decisions += RouteDecision(next.id,next.whyNow,next.earliestChapter,next.recommendedChapter,next.requires+next.dependencies,policy.confidence(packageData,next.evidenceClaims),next.evidenceClaims)
        }
        val verdict=if(errors.isEmpty()) SimulationVerdict.VALID else SimulationVerdict.INVALID
        return BuiltRoute(out,decisions,RouteValidationResult(verdict,errors,walkedSteps=out.map{it.id}),packageData.version)
    }
}
