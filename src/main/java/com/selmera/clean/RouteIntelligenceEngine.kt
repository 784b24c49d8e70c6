/*
 * Turns a research package into a checked route and answers questions about it: where the player
 * stands, what is risky next, why a step sits where it does, what is left and how to recover
 * skipped tasks. Building always goes through builder then simulator, and reroute calls recovery
 * for each open step before rebuilding through validate. The shared policy decides every missable,
 * gate, evidence and confidence question.
 */
package com.selmera.clean

/**
 * The builder and simulator default to the same policy instance given here, so a custom policy
 * passed alone reaches all three.
 */
class RouteIntelligenceEngine(
    val policy: RouteEvidencePolicy = RouteEvidencePolicy(),
    val builder: ChronologicalRouteBuilder = ChronologicalRouteBuilder(policy),
    val simulator: RouteSimulator = RouteSimulator(policy)
) {
    /**
     * The built route is returned as a copy carrying the simulator's verdict, so callers always
     * get validation attached.
     */
    fun validate(packageData: ResearchPackage): BuiltRoute { val route = builder.build(packageData); return route.copy(validation = simulator.validate(packageData, route)) }
    fun current(route: BuiltRoute, packageData: ResearchPackage, snapshot: JourneySnapshot, completed: Set<String>, detectedSignals: Set<String>): CurrentRoutePosition {
        val steps = route.steps
        // Platform signals are used only for a matched identity with no unresolved conflicts.
        // STALE still counts as trusted here.
        val trusted = snapshot.identityConfidence == IdentityConfidence.MATCHED && snapshot.unresolvedConflictCount == 0 && snapshot.freshness in setOf(JourneyFreshness.FRESH, JourneyFreshness.OFFLINE, JourneyFreshness.STALE)
        // Free-text progress signals may be separated by comma, semicolon, pipe or newline. Blank
        // pieces are dropped.
        val platformSignals = if (trusted) detectedSignals + snapshot.latestProgressSignals.split(',',';','|','\n').map { it.trim() }.filter { it.isNotEmpty() } else emptySet()
        // A step is auto-completed only when its trophy id appears among the signals and it is
        // platform-detectable or mixed.
        val platform = if (trusted) steps.filter { it.detection in setOf(TaskDetection.PLATFORM_DETECTED, TaskDetection.MIXED) && it.trophyId != null && it.trophyId in platformSignals }.map { it.id }.toSet() else emptySet()
        val effective = (completed + platform).toMutableSet()
        // Derived steps count as done once all their dependencies are done; repeat until nothing changes
        do { var changed = false; steps.forEach { if (it.id !in effective && it.detection == TaskDetection.DERIVED && it.dependencies.isNotEmpty() && effective.containsAll(it.dependencies)) { effective += it.id; changed = true } } } while (changed)
        val next = steps.firstOrNull { it.id !in effective }
        // When every step is done, next is null and the index becomes -1, clamped to 0. The
        // horizon then shows the first four steps.
        val riskIndex = steps.indexOfFirst { it.id == next?.id }.coerceAtLeast(0)
        val horizon = steps.drop(riskIndex).take(4)
        // The rule must be verified missable and expire no later than one chapter after the step's
        // chapter. For example, recommendedChapter 3 with availabilityEndsAt 4 qualifies, but 5
        // does not.
        val doFirst = horizon.firstOrNull { it.id !in effective && it.riskRule != null && packageData.risks.firstOrNull { rule -> rule.id == it.riskRule }?.let { rule -> policy.missable(packageData, rule) == MissableClassification.VERIFIED_MISSABLE && rule.availabilityEndsAt != null && rule.availabilityEndsAt <= it.recommendedChapter + 1 } == true }
        val gate = horizon.firstOrNull { it.id !in effective && it.riskRule != null && policy.gate(packageData, packageData.risks.firstOrNull { rule -> rule.id == it.riskRule }) }
        // DO_THIS_FIRST outranks a gate. A gate raises POINT_OF_NO_RETURN only if it is the very
        // next step.
        val safety = when { doFirst != null -> SafetyState.DO_THIS_FIRST; gate != null && gate.id == next?.id -> SafetyState.POINT_OF_NO_RETURN; else -> SafetyState.SAFE_TO_CONTINUE }
        val explanation = when(safety) { SafetyState.DO_THIS_FIRST -> "One verified task needs attention before the next transition."; SafetyState.POINT_OF_NO_RETURN -> "Verified point of no return. Review current tasks first."; else -> "No verified blocker before the next verified checkpoint; unknown risks may remain." }
        // The percent is passed through from the snapshot. It is not derived from the effective
        // count.
        return CurrentRoutePosition(next?.id, effective, snapshot.progressPercent, effective.size, steps.size, if (!trusted) "MANUAL / STALE SIGNALS" else "PLATFORM + MANUAL", horizon, safety, explanation)
    }
    /**
     * Returns null for an unknown step id. Requirements and dependencies are merged into one list.
     */
    fun proof(packageData: ResearchPackage, built: BuiltRoute, id: String): SourceProof? { val step = built.steps.firstOrNull { it.id == id } ?: return null; return SourceProof(id, (step.requires + step.dependencies).toList(), step.whyNow, step.evidenceClaims.flatMap { policy.evidenceFor(packageData, it) }, step.riskRule?.let { r -> packageData.risks.firstOrNull { it.id == r }?.explanation } ?: "No verified risk asserted", policy.confidence(packageData, step.evidenceClaims)) }
    /**
     * After the story is complete, STORY and ABILITY steps are also dropped.
     */
    fun cleanup(route: BuiltRoute, completed: Set<String>, storyComplete: Boolean): List<RouteStepSpec> = if (!storyComplete) route.steps.filter { it.id !in completed } else route.steps.filter { it.id !in completed && it.kind != TaskKind.STORY && it.kind != TaskKind.ABILITY }
    /**
     * With target 100 and 60 expected by story end, count 40 before the story ends gives PASSIVE.
     * Count 70 gives FINAL_GRIND, and 100 gives ACTIVE.
     */
    fun passive(step: RouteStepSpec, currentCount: Int, storyFinished: Boolean): PassiveGrindMode = if (step.passiveTarget <= 0) PassiveGrindMode.ACTIVE else if (currentCount >= step.passiveTarget) PassiveGrindMode.ACTIVE else if (!storyFinished && currentCount < step.passiveExpectedByStory) PassiveGrindMode.PASSIVE else PassiveGrindMode.FINAL_GRIND
    /**
     * Missing items sort first, then unverified, then probably collected, with ties broken by area
     * and item id.
     */
    fun missingItems(items: List<CollectibleEvidence>, groupId: String): List<CollectibleEvidence> = items.filter { it.groupId == groupId && it.state != CollectEvidence.CONFIRMED }.sortedWith(compareBy({ when(it.state){CollectEvidence.MISSING->0;CollectEvidence.UNVERIFIED->1;CollectEvidence.PROBABLY_COLLECTED->2;else->3} }, { it.area }, { it.itemId }))
    /**
     * Steps come from the package rather than the built route. Requires is checked against
     * unlocked, and dependencies against completed.
     */
    fun areaSweep(packageData: ResearchPackage, area: String, unlocked: Set<String>, completed: Set<String>): List<RouteStepSpec> = packageData.steps.filter { it.area == area && it.id !in completed && unlocked.containsAll(it.requires) && completed.containsAll(it.dependencies) }
    /**
     * A step is called lost only for a verified missable rule. An alternate route is offered only
     * if its claim is verified as well. Any other passed step stays obtainable.
     */
    fun recovery(pkg: ResearchPackage, step: RouteStepSpec, progressedChapter: Int): RerouteDecision { if (progressedChapter <= step.recommendedChapter) return RerouteDecision(step.id, RecoveryRoute.ACTIVE, "Planned opportunity not passed"); val rule = pkg.risks.find { it.id == step.riskRule }; val missable = policy.missable(pkg, rule); if (rule != null && missable == MissableClassification.VERIFIED_MISSABLE) { val alt = rule.recoveries.firstOrNull { it in setOf(RecoveryRoute.CHAPTER_SELECT, RecoveryRoute.NG_PLUS, RecoveryRoute.NEXT_PLAYTHROUGH) }; return if (alt != null && rule.claimKey != null && policy.verified(pkg, rule.claimKey)) RerouteDecision(step.id, alt, "Verified alternate access") else RerouteDecision(step.id, RecoveryRoute.UNRESOLVED, "Cannot prove task lost; investigate area return, save, chapter select, NG+") }; return RerouteDecision(step.id, RecoveryRoute.STILL_OBTAINABLE, "Keep task in route; unverified loss is not assumed") }
    /**
     * Open non-story steps that stay reachable get earliestChapter raised to the current chapter,
     * and then the route is rebuilt. The new route is returned only when VALID, while the verdict
     * is returned either way.
     */
    fun reroute(packageData: ResearchPackage, route: BuiltRoute, completed: Set<String>, progressedChapter: Int, nextVersion: Int): RerouteResult { val decisions = route.steps.filter { it.id !in completed }.map { recovery(packageData, it, progressedChapter) }; val updated = packageData.steps.map { step -> val d = decisions.find { it.stepId == step.id }; if (d != null && d.recovery in setOf(RecoveryRoute.STILL_OBTAINABLE, RecoveryRoute.ACTIVE) && progressedChapter > step.recommendedChapter && step.kind != TaskKind.STORY) step.copy(earliestChapter = maxOf(progressedChapter, step.earliestChapter)) else step }; val result = validate(packageData.copy(steps = updated)); return RerouteResult(if (result.validation.verdict == SimulationVerdict.VALID) result else null, decisions, nextVersion, result.validation.verdict) }
    /**
     * A positive minimum is reported only when at least one NG_PLUS claim is verified. Otherwise
     * the result is null.
     */
    fun minimumRuns(pkg: ResearchPackage): Int? = if (pkg.minimumRuns > 0 && pkg.evidence.any { it.claimType == "NG_PLUS" && policy.verified(pkg, it.claimKey) }) pkg.minimumRuns else null
}
