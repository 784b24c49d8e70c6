/*
 * Replays a built route's steps in order to check them against the research package, collecting
 * hard errors and softer warnings. It keeps two sets: acquired step ids, which persist across
 * runs, and available granted state. When the run number rises, available state is cut to
 * carry-over entries and reset entries are removed. Risk, specialized-rule and online checks go
 * through the evidence policy. Any error gives INVALID, warnings alone give NEEDS_RESEARCH, and
 * otherwise the result is VALID.
 */
package com.selmera.clean

class RouteSimulator(private val policy: RouteEvidencePolicy = RouteEvidencePolicy()) {
    fun validate(packageData: ResearchPackage, built: BuiltRoute): RouteValidationResult {
        // A build result that is already invalid is returned unchanged, without simulating.
        if (built.validation.verdict == SimulationVerdict.INVALID) return built.validation
        val errors = mutableListOf<String>()
        val warnings = mutableListOf<String>()
        val acquired = mutableSetOf<String>()
        val available = mutableSetOf<String>()
        // Runs start at 1. maxChapter restarts at 0 on each new run, so story order is only
        // compared within one run.
        var currentRun = 1
        var maxChapter = 0
        for (spec in built.steps) {
            if (spec.runNumber < currentRun) errors += "Run moves backward at ${spec.id}"
            if (spec.runNumber > currentRun) {
                // A minimumRuns of 0 turns this check off. For example, with minimumRuns 2, a step
                // in run 3 is an error.
                if (spec.runNumber > packageData.minimumRuns && packageData.minimumRuns > 0) errors += "Unverified extra run: ${spec.id}"
                available.retainAll(packageData.carryOver)
                available.removeAll(packageData.resetOnNewRun)
                currentRun = spec.runNumber
                maxChapter = 0
            }
            // acquired is never cleared, so a dependency met in an earlier run still counts.
            if (!acquired.containsAll(spec.dependencies)) errors += "Dependency before acquisition: ${spec.id}"
            if (!available.containsAll(spec.requires)) errors += "Required state unavailable: ${spec.id}"
            // Only STORY steps are checked here. For example, after a chapter-5 step, a STORY step
            // recommending chapter 3 fails.
            if (maxChapter > spec.recommendedChapter && spec.kind == TaskKind.STORY) errors += "Story milestone ordered backward: ${spec.id}"
            if (spec.recommendedChapter < spec.earliestChapter) errors += "Recommended before technically available: ${spec.id}"
            if (spec.earliestChapter > spec.recommendedChapter) errors += "Technical gate closed: ${spec.id}"
            spec.riskRule?.let { ruleId ->
                val rule = packageData.risks.firstOrNull { it.id == ruleId }
                if (rule == null) warnings += "No risk claim for ${spec.id}"
                else if ((rule.gate || rule.missable == MissableClassification.VERIFIED_MISSABLE) && rule.claimKey?.let { !policy.verified(packageData, it) } == true) warnings += "Unverified critical risk: ${spec.id}"
            }
            if (spec.kind == TaskKind.DIFFICULTY || spec.kind == TaskKind.SAVE || spec.kind == TaskKind.CHOICE || spec.kind == TaskKind.ONLINE) {
                val usable = spec.evidenceClaims.any { policy.verified(packageData, it) }
                if (!usable) warnings += "No verified specialized rule: ${spec.id}"
            }
            if (spec.onlineRisk == OnlineUrgency.URGENT && policy.online(packageData, spec) != OnlineUrgency.URGENT) warnings += "Urgent online claim unsupported: ${spec.id}"
            if (spec.spoiler.sensitivity >= SpoilerSensitivity.HIGH && spec.spoiler.safeAfterStepId == null && spec.spoiler.safeAfterSignal == null && !spec.spoiler.platformHidden) warnings += "High spoiler lacks release boundary: ${spec.id}"
            // Grants are added after the checks, so a step cannot satisfy its own requirements.
            acquired += spec.id
            available += spec.grants
            maxChapter = maxOf(maxChapter, spec.recommendedChapter)
        }
        val verdict = when {
            errors.isNotEmpty() -> SimulationVerdict.INVALID
            warnings.isNotEmpty() -> SimulationVerdict.NEEDS_RESEARCH
            else -> SimulationVerdict.VALID
        }
        return RouteValidationResult(verdict, errors, warnings, built.steps.map { it.id })
    }
}
