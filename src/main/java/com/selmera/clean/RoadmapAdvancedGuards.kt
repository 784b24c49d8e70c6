/*
 * Builds guard decisions that withhold route advice for a research package unless the injected
 * RouteEvidencePolicy backs it. Most checks count a claim key only when the policy verifies it and
 * at least one of its evidence entries has the expected claimType string. Choice, save and
 * difficulty also require the step's own kind to match. Failed checks return null fields, false
 * flags or fixed cautionary text instead of values copied from the step. The methods hold no
 * mutable state beyond the policy, so they can be called in any order.
 */
package com.selmera.clean

class RoadmapAdvancedGuards(
    private val evidence: RouteEvidencePolicy = RouteEvidencePolicy(),
) {
    // choice: never calls a choice irreversible without verified evidence
    fun choice(pkg: ResearchPackage, step: RouteStepSpec): ChoiceGuardDecision {
        val choiceClaims = step.evidenceClaims.filter {
            // Keeps only claims that are verified and have at least one CHOICE evidence entry;
            // evidenceFor is queried again for these same claims when collecting references.
            evidence.verified(pkg, it) && evidence.evidenceFor(pkg, it).any { ev -> ev.claimType == "CHOICE" }
        }
        // A verified CHOICE claim on a step of another kind still leaves allowed false,
        // though its references are still returned.
        val isVerified = step.kind == TaskKind.CHOICE && choiceClaims.isNotEmpty()
        val warning = if (isVerified) {
            "A verified trophy-related choice is nearby. Review the option before progressing."
        } else {
            "Choice conditions are unverified; no irreversible outcome asserted."
        }
        return ChoiceGuardDecision(
            allowed = isVerified,
            safeText = warning,
            sourceRefs = choiceClaims.flatMap { evidence.evidenceFor(pkg, it) }.map { it.sourceReference }.toSet()
        )
    }

    // save: only recommends safe save points with evidence
    fun save(pkg: ResearchPackage, step: RouteStepSpec): SavePointDecision {
        // When this is false, both text fields use fixed messages, so the step's title and reason
        // never leak out unverified.
        val isVerified = step.kind == TaskKind.SAVE && hasVerifiedClaim(pkg, step.evidenceClaims, "SAVE")
        return SavePointDecision(
            recommended = isVerified,
            whenToSave = if (isVerified) step.safeTitle else "No verified save location",
            why = if (isVerified) step.whyNow else "A manual save cannot be recommended without evidence"
        )
    }

    // difficulty: exposes verified rules and marks mid-run changes as unverified
    fun difficulty(pkg: ResearchPackage, step: RouteStepSpec): DifficultyRuleDecision {
        // mayChangeMidRun is always null. Once verified, ngPlusCompatible is true only when
        // pkg.minimumRuns exceeds 1: 2 gives true and 1 gives false. Unverified leaves it null.
        val isVerified = step.kind == TaskKind.DIFFICULTY && hasVerifiedClaim(pkg, step.evidenceClaims, "DIFFICULTY_STACK")
        return DifficultyRuleDecision(
            stackVerified = isVerified,
            mayChangeMidRun = null,
            ngPlusCompatible = if (isVerified) pkg.minimumRuns > 1 else null,
            explanation = if (isVerified) "Verified difficulty assignment; changing difficulty mid-run remains unverified" 
                      else "No verified stacking or restriction; never infer from trophy titles"
        )
    }

    // online: maps the policy's urgency to an explanation
    fun online(pkg: ResearchPackage, step: RouteStepSpec): OnlineRuleDecision {
        val urgency = evidence.online(pkg, step)
        // The when is exhaustive over OnlineUrgency, so adding an enum value stops compilation
        // until it gets its own branch here.
        val reason = when (urgency) {
            OnlineUrgency.URGENT -> "Urgent due to verified source-backed availability risk"
            OnlineUrgency.DO_EARLY -> "Early completion is recommended"
            OnlineUrgency.STABLE -> "No verified immediate server risk"
            OnlineUrgency.UNKNOWN -> "Insufficient trustworthy service information"
        }
        return OnlineRuleDecision(urgency, reason)
    }

    // rng: never supplies unsourced rates/locations
    fun rng(pkg: ResearchPackage, step: RouteStepSpec, method: String?, attempts: Int?): FarmRouteDecision {
        // Unlike choice, save and difficulty, this check ignores step.kind, so any step with a
        // verified RNG claim passes.
        val isVerified = hasVerifiedClaim(pkg, step.evidenceClaims, "RNG")
        // attemptCount survives only if verified, non-null and at least zero: -1 or null become
        // null, while 0 stays 0.
        return FarmRouteDecision(
            method = if (isVerified) method else null,
            area = if (isVerified) step.area else null,
            attemptCount = if (isVerified && attempts != null && attempts >= 0) attempts else null,
            confidence = if (isVerified) ResearchEvidenceConfidence.VERIFIED else ResearchEvidenceConfidence.UNVERIFIED,
            whyNow = if (isVerified) step.whyNow else "Do not recommend unknown farming rates or locations"
        )
    }

    // hidden: never invents secret requirements
    fun hiddenConditions(pkg: ResearchPackage, conditions: List<HiddenCondition>): HiddenRequirementDecision {
        // Every condition lands in exactly one list with input order kept; verified runs twice per
        // condition.
        return HiddenRequirementDecision(
            trusted = conditions.filter { evidence.verified(pkg, it.claimKey) },
            unresolved = conditions.filterNot { evidence.verified(pkg, it.claimKey) }
        )
    }

    // stacking: requires exact overlaps
    fun stacking(pkg: ResearchPackage, a: RouteStepSpec, b: RouteStepSpec): StackingDecision {
        // A null stackGroup on a never matches, even when b's is also null.
        val sameGroup = a.stackGroup != null && a.stackGroup == b.stackGroup
        // Choice groups conflict only when both are set and differ, and a STORY step on either
        // side blocks stacking.
        val compatible = a.runNumber == b.runNumber
            && a.area == b.area
            && (a.choiceGroup == null || b.choiceGroup == null || a.choiceGroup == b.choiceGroup)
            && a.kind != TaskKind.STORY && b.kind != TaskKind.STORY
        // At least one claim key must appear on both steps and be verified; intersect yields a
        // set, so repeated keys are checked once.
        val evidenceOk = a.evidenceClaims.intersect(b.evidenceClaims).any { evidence.verified(pkg, it) }
        val allowed = sameGroup && compatible && evidenceOk
        return StackingDecision(
            mayCombine = allowed,
            reason = if (allowed) "Verified overlapping conditions in one area and run" else "Do not stack tasks without verified overlapping mechanics"
        )
    }

    // collectibles: routes only content whose required state is unlocked
    fun collectibles(items: List<CollectibleEvidence>, unlocked: Set<String>): CollectibleRouteDecision {
        // containsAll on an empty requiredState is true, so items with no requirements are always
        // accessible.
        return CollectibleRouteDecision(
            accessible = items.filter { unlocked.containsAll(it.requiredState) },
            deferred = items.filterNot { unlocked.containsAll(it.requiredState) }
        )
    }

    // runs: groups steps by run number and reports carry-over and reset state
    fun runs(pkg: ResearchPackage, engine: RouteIntelligenceEngine): RunPlanDecision {
        // The minimum comes from the engine, not pkg.minimumRuns as in difficulty; a null here
        // sets the unresolved message.
        val min = engine.minimumRuns(pkg)
        // groupBy keeps run numbers in first-seen order and steps in their original order within
        // each run.
        val grouped = pkg.steps.groupBy { it.runNumber }
        return RunPlanDecision(
            verifiedMinimum = min,
            runs = grouped,
            carryOver = pkg.carryOver,
            resets = pkg.resetOnNewRun,
            unresolved = if (min == null) "Number of runs requires evidence" else null
        )
    }

    // freshness: picks a time-to-live by release state and a disclosure message
    fun fresh(pkg: ResearchPackage): ResearchFreshnessPolicy {
        val ttlHours = when (pkg.releaseState) {
            ResearchReleaseState.PRE_RELEASE, ResearchReleaseState.LAUNCH_WINDOW -> 6L
            ResearchReleaseState.EARLY_RELEASE -> 24L
            ResearchReleaseState.MATURE -> 168L
        }
        val hasMissables = pkg.risks.any { evidence.missable(pkg, it) == MissableClassification.VERIFIED_MISSABLE }
        // Hours become milliseconds: 6 gives 21,600,000 and 168 gives 604,800,000.
        return ResearchFreshnessPolicy(
            state = pkg.releaseState,
            confidence = pkg.confidence,
            refreshAfterMillis = ttlHours * 60 * 60 * 1000,
            statement = when {
                // MATURE is tested first, so its message wins even when verified missables exist.
                pkg.releaseState == ResearchReleaseState.MATURE -> "Only verified claims can become hard route warnings."
                hasMissables -> "VERIFIED MISSABLES TRACKED. Other early-release risks remain unknown."
                else -> "NO VERIFIED MISSABLES FOUND YET. This does not mean the game is 100% safe."
            }
        )
    }

    /**
     * Shared by save, difficulty and rng; it stops at the first qualifying key and returns false
     * for an empty key list.
     */
    private fun hasVerifiedClaim(pkg: ResearchPackage, claimKeys: Iterable<String>, claimType: String): Boolean =
        claimKeys.any { evidence.verified(pkg, it) && evidence.evidenceFor(pkg, it).any { ev -> ev.claimType == claimType } }
}
