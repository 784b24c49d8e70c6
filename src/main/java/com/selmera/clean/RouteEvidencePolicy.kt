/*
 * Judges a ResearchPackage's evidence records to decide how far route data can be trusted and
 * shown. verified, built on evidenceFor, is what confidence, missable, gate and online consult
 * before trusting a claim. spoiler rates a step's sensitivity, and visible turns that into a
 * RouteProjection with a possibly masked title. No mutable state is kept.
 */
package com.selmera.clean

class RouteEvidencePolicy {
    /**
     * One critical-typed record makes the whole claim critical.
     */
    private val criticalTypes = setOf("MISSABLE", "POINT_OF_NO_RETURN", "ONLINE_URGENT", "DIFFICULTY_STACK", "NG_PLUS", "CHAPTER_SELECT", "CHOICE", "SAVE", "HIDDEN_REQUIREMENT")
    fun evidenceFor(packageData: ResearchPackage, claim: String): List<EvidenceRecord> = packageData.evidence.filter { it.claimKey == claim }
    // A claim is verified when it has no conflicts and strong evidence; critical claim types additionally need an official source or independent corroboration.
    fun verified(packageData: ResearchPackage, claim: String): Boolean {
        // One conflicting record vetoes the claim, and a claim with no records is unverified.
        val records = evidenceFor(packageData, claim); if (records.isEmpty() || records.any { it.conflict != ClaimConflict.NONE || it.confidence == ResearchEvidenceConfidence.CONFLICTED }) return false
        // For example, a HIGH record with one corroboration is not strong.
        val strong = records.filter { it.confidence == ResearchEvidenceConfidence.VERIFIED || (it.confidence == ResearchEvidenceConfidence.HIGH && it.corroborations >= 2) }; if (strong.isEmpty()) return false
        if (records.none { it.claimType in criticalTypes }) return true; if (strong.any { it.sourceType in setOf("OFFICIAL", "OFFICIAL_PLATFORM") }) return true
        // Critical fallback: two distinct source references, or a strong record with two or more
        // corroborations.
        return strong.map { it.sourceReference }.distinct().size >= 2 || strong.any { it.corroborations >= 2 }
    }
    /**
     * All-or-nothing: an empty set or one unverified claim gives UNVERIFIED.
     */
    fun confidence(packageData: ResearchPackage, claims: Set<String>): ResearchEvidenceConfidence = if (claims.isEmpty() || claims.any { !verified(packageData, it) }) ResearchEvidenceConfidence.UNVERIFIED else ResearchEvidenceConfidence.VERIFIED
    /**
     * Only VERIFIED_MISSABLE is reassessed. An unverified claim downgrades it to
     * POTENTIALLY_MISSABLE, and a STILL_OBTAINABLE, CLEANUP or CHAPTER_SELECT recovery makes it
     * NOT_MISSABLE. It stays VERIFIED_MISSABLE only if progression can remove the item and
     * same-run recovery was checked.
     */
    fun missable(packageData: ResearchPackage, rule: RiskRule?): MissableClassification { if (rule == null) return MissableClassification.UNKNOWN; if (rule.missable == MissableClassification.CONFLICTED) return MissableClassification.CONFLICTED; if (rule.missable != MissableClassification.VERIFIED_MISSABLE) return rule.missable; if (rule.claimKey == null || !verified(packageData, rule.claimKey)) return MissableClassification.POTENTIALLY_MISSABLE; if (rule.recoveries.any { it in setOf(RecoveryRoute.STILL_OBTAINABLE, RecoveryRoute.CLEANUP, RecoveryRoute.CHAPTER_SELECT) }) return MissableClassification.NOT_MISSABLE; return if (rule.progressionCanRemove && rule.sameRunRecoveryChecked) MissableClassification.VERIFIED_MISSABLE else MissableClassification.POTENTIALLY_MISSABLE }
    fun gate(packageData: ResearchPackage, rule: RiskRule?) = rule != null && rule.gate && rule.claimKey != null && verified(packageData, rule.claimKey)
    /**
     * Only URGENT is rechecked: without a verified claim carrying an ONLINE_URGENT record, it
     * drops to UNKNOWN.
     */
    fun online(packageData: ResearchPackage, step: RouteStepSpec): OnlineUrgency { if (step.onlineRisk != OnlineUrgency.URGENT) return step.onlineRisk; return if (step.evidenceClaims.any { verified(packageData, it) && evidenceFor(packageData, it).any { r -> r.claimType == "ONLINE_URGENT" } }) OnlineUrgency.URGENT else OnlineUrgency.UNKNOWN }
    fun spoiler(step: RouteStepSpec): SpoilerSensitivity = when {
        // Ending or story reveals force MAJOR_STORY whatever the declared level.
        step.spoiler.revealsEnding || step.spoiler.revealsStoryEvent -> SpoilerSensitivity.MAJOR_STORY
        // maxOf uses enum order, so these flags can raise but never lower the declared level.
        step.spoiler.revealsBoss || step.spoiler.revealsCharacter -> maxOf(step.spoiler.sensitivity, SpoilerSensitivity.HIGH)
        step.spoiler.revealsLocation -> maxOf(step.spoiler.sensitivity, SpoilerSensitivity.MEDIUM)
        else -> step.spoiler.sensitivity
    }
    fun visible(step: RouteStepSpec, completed: Set<String>, signals: Set<String>, manualReveal: Boolean = false): RouteProjection {
        val spoiler = step.spoiler
        val level = spoiler(step)
        // A null threshold counts as met.
        val safe = (spoiler.safeAfterStepId == null || completed.contains(spoiler.safeAfterStepId)) && (spoiler.safeAfterSignal == null || signals.contains(spoiler.safeAfterSignal))
        // First match wins, and safe beats sensitivity, so only unsafe steps reach HIDDEN or
        // BLURRED.
        val visibility = when {
            manualReveal && spoiler.allowManualReveal -> RevealVisibility.VISIBLE
            level == SpoilerSensitivity.NONE || level == SpoilerSensitivity.LOW -> RevealVisibility.VISIBLE
            safe -> RevealVisibility.SAFE_TO_REVEAL
            level >= SpoilerSensitivity.HIGH -> RevealVisibility.HIDDEN
            else -> RevealVisibility.BLURRED
        }
        // SAFE_TO_REVEAL steps still get the warning.
        val projectionWarning = if (step.risk >= TaskRisk.IMPORTANT && visibility != RevealVisibility.VISIBLE) "Important trophy-related task nearby. Check this step before continuing." else null
        // HIDDEN and BLURRED swap the title for a generic label.
        return RouteProjection(step.id, when (visibility) { RevealVisibility.HIDDEN, RevealVisibility.BLURRED -> "Story-related task"; else -> step.safeTitle }, visibility, projectionWarning, level)
    }
}
