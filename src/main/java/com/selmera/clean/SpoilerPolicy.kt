/*
 * Decides how much of a content item to show, based on its spoiler metadata and the player's
 * verified progress. evaluate combines several gates into one overall visibility. From that
 * decision it then derives per-field visibility, the title and description text to show, and a
 * reason string. metadataFor turns a route step's spoiler spec into the SpoilerMetadata that
 * evaluate reads. warning builds a SafeWarning only when the step's risk rule points to a verified
 * claim. The class holds nothing but its config between calls.
 */
package com.selmera.clean

class SpoilerPolicy(private val config: SpoilerPolicyConfig = SpoilerPolicyConfig()) {
    fun evaluate(
        meta: SpoilerMetadata,
        progress: TrustedRevealProgress,
        manual: Boolean = false
    ): SpoilerDecision {
        // Only VERIFIED or HIGH confidence counts as classified; every other trust level is
        // handled as unclassified.
        val classified = meta.confidence in setOf(SpoilerTrust.VERIFIED, SpoilerTrust.HIGH)
        // This gate checks only the step and signal conditions, not trophies, milestones or
        // chapter, and it is used solely to lift the local-window restriction.
        val gate = progress.identityTrusted && progress.storyCompleteVerified &&
            ((meta.safeAfterStepId != null && progress.completedSteps.contains(meta.safeAfterStepId)) ||
                (meta.safeAfterSignal != null && progress.storySignals.contains(meta.safeAfterSignal)))
        // Example: a ROADMAP_STEP missing from localWindowIds, with localWindowOnly on and gate
        // false, yields true, which rules out the VISIBLE and BLURRED branches below.
        val outsideLocalWindow = meta.contentType in setOf(SpoilerContentType.ROADMAP_STEP, SpoilerContentType.ROADMAP_TASK) &&
            config.localWindowOnly && meta.contentId !in progress.localWindowIds && !gate
        // Sensitivity of MEDIUM or above, or any single reveal or spoiler flag, is enough to mark
        // the item protected.
        val protectedContent = meta.sensitivity >= SpoilerSensitivity.MEDIUM || meta.revealsBoss || meta.revealsCharacter ||
            meta.revealsLocation || meta.revealsEnding || meta.revealsStoryEvent || meta.revealsTransformation ||
            meta.spoilerTitle || meta.spoilerDescription || meta.spoilerArtwork || meta.spoilerMetadata || meta.spoilerProgress
        val unknownFreshContent = progress.freshRelease && !classified
        // A declared gate is any non-null step, signal, trophy or milestone id, or a minimum
        // chapter.
        val hasRequiredGate = listOf(meta.safeAfterStepId, meta.safeAfterSignal, meta.safeAfterTrophyId, meta.storyMilestoneId).any { it != null } ||
            meta.minSafeChapter != null
        // Every declared gate must pass and undeclared ones are skipped. Example: safeAfterStepId
        // set and completed, minSafeChapter 3, chapter 2 gives false. With no gate declared this
        // is true, but autoSafe still needs hasRequiredGate.
        val progressGateSatisfied = !hasRequiredGate || ((meta.safeAfterStepId == null || progress.completedSteps.contains(meta.safeAfterStepId)) &&
            (meta.safeAfterSignal == null || progress.storySignals.contains(meta.safeAfterSignal)) &&
            (meta.safeAfterTrophyId == null || progress.unlockedTrophies.contains(meta.safeAfterTrophyId)) &&
            (meta.storyMilestoneId == null || progress.storySignals.contains(meta.storyMilestoneId)) &&
            (meta.minSafeChapter == null || progress.chapter >= meta.minSafeChapter))
        // A null requiredRun always passes; otherwise the current run must be at least that
        // number.
        val runSatisfied = meta.requiredRun == null || progress.currentRun >= meta.requiredRun
        val routeSafe = !meta.alternateRoute || (progress.storyCompleteVerified && runSatisfied && !progress.cleanupMode)
        // Auto reveal needs a declared gate that the verified progress has passed
        val autoSafe = progress.identityTrusted && progress.engineHealthy && config.autoRevealCompletedContent &&
            meta.autoRevealAllowed && classified && hasRequiredGate && progressGateSatisfied && runSatisfied && routeSafe && !outsideLocalWindow
        // A manual request counts only when config and metadata both allow it and the engine is
        // healthy.
        val manualReveal = manual && config.allowManualReveal && meta.manualRevealAllowed && progress.engineHealthy
        // The first matching branch wins, so an unhealthy engine overrides a manual reveal, and a
        // manual reveal overrides auto reveal. Example: a protected, classified, in-window item
        // below HIGH sensitivity without ending artwork becomes BLURRED.
        val visibility = when {
            !progress.engineHealthy -> RevealVisibility.HIDDEN
            manualReveal -> RevealVisibility.VISIBLE
            autoSafe -> RevealVisibility.SAFE_TO_REVEAL
            !protectedContent && classified && !outsideLocalWindow && !unknownFreshContent -> RevealVisibility.VISIBLE
            meta.sensitivity < SpoilerSensitivity.HIGH && !outsideLocalWindow && classified && !(meta.spoilerArtwork && meta.revealsEnding) -> RevealVisibility.BLURRED
            else -> RevealVisibility.HIDDEN
        }
        // Both VISIBLE and SAFE_TO_REVEAL count as shown for field and text decisions.
        val safe = visibility in setOf(RevealVisibility.VISIBLE, RevealVisibility.SAFE_TO_REVEAL)
        val titleProtected = meta.spoilerTitle || meta.sensitivity >= SpoilerSensitivity.HIGH || meta.revealsBoss || meta.revealsCharacter || meta.revealsEnding || meta.revealsTransformation
        val descProtected = meta.spoilerDescription || meta.sensitivity >= SpoilerSensitivity.HIGH || meta.revealsStoryEvent || meta.revealsEnding || meta.revealsBoss
        // Per-field visibility: a protected field is hidden or blurred following the overall decision
        fun fieldRule(required: Boolean): RevealVisibility {
            if (safe) return RevealVisibility.VISIBLE
            // Unclassified, engine-down or out-of-window items hide every protected and
            // unprotected field.
            if (!classified || !progress.engineHealthy || outsideLocalWindow) return RevealVisibility.HIDDEN
            // An unprotected field stays visible even when the overall item is blurred or hidden.
            if (!required) return RevealVisibility.VISIBLE
            return if (visibility == RevealVisibility.HIDDEN) RevealVisibility.HIDDEN else RevealVisibility.BLURRED
        }
        val titleVisible = fieldRule(titleProtected)
        val descriptionVisible = fieldRule(descProtected)
        // Spoiler artwork is blurred only when the overall decision is BLURRED and config allows
        // blurring; otherwise it becomes a placeholder.
        val artwork = if (safe) ArtworkProtection.VISIBLE else if (meta.spoilerArtwork || outsideLocalWindow || !classified) {
            if (visibility == RevealVisibility.BLURRED && config.blurHiddenArtwork) ArtworkProtection.BLURRED else ArtworkProtection.HIDDEN_PLACEHOLDER
        } else ArtworkProtection.VISIBLE
        val metaVisibility = fieldRule(meta.spoilerMetadata)
        val progressVisibility = fieldRule(meta.spoilerProgress)
        // Completion is hidden only for out-of-window items that are not shown.
        val fields = FieldVisibility(
            titleVisibility = titleVisible,
            descriptionVisibility = descriptionVisible,
            imageVisibility = artwork,
            metadataVisibility = metaVisibility,
            progressVisibility = progressVisibility,
            completionVisibility = if (outsideLocalWindow && !safe) RevealVisibility.HIDDEN else RevealVisibility.VISIBLE
        )
        // A BLURRED or HIDDEN title or description falls back to the safe text. A manual reveal is
        // offered only while the item is not already shown.
        return SpoilerDecision(meta.contentId, visibility, fields,
            if (titleVisible == RevealVisibility.VISIBLE) meta.actualTitle else meta.safeTitle,
            if (descriptionVisible == RevealVisibility.VISIBLE) meta.actualDescription else meta.safeDescription,
            artwork == ArtworkProtection.VISIBLE,
            meta.manualRevealAllowed && config.allowManualReveal && visibility != RevealVisibility.VISIBLE && visibility != RevealVisibility.SAFE_TO_REVEAL,
            autoSafe,
            when {
                // These checks mirror the visibility precedence, with the window check taking
                // priority over the classification check.
                !progress.engineHealthy -> "Fail-safe: engine unavailable"
                manualReveal -> "Explicit per-item manual reveal"
                autoSafe -> "Verified progress passed the declared release gate"
                outsideLocalWindow -> "Future route content is outside the local window"
                !classified -> "Insufficient classification evidence"
                else -> "Story protection remains active"
            })
    }

    /**
     * Returns null when no risk matches the step's risk rule, the risk has no claim key, or the
     * claim is not verified.
     */
    fun warning(step: RouteStepSpec, pkg: ResearchPackage, policy: RouteEvidencePolicy = RouteEvidencePolicy()): SafeWarning? {
        val risk = pkg.risks.firstOrNull { it.id == step.riskRule } ?: return null
        val claim = risk.claimKey ?: return null
        if (!policy.verified(pkg, claim)) return null
        // A CHOICE step is always typed CHOICE, even if its risk is also missable or a point of no
        // return.
        val type = when {
            step.kind == TaskKind.CHOICE -> WarningType.CHOICE
            policy.missable(pkg, risk) == MissableClassification.VERIFIED_MISSABLE -> WarningType.MISSABLE
            policy.gate(pkg, risk) -> WarningType.POINT_OF_NO_RETURN
            else -> WarningType.RISK
        }
        // A blank safeText is replaced by a generic message, and that same text is passed in two
        // argument positions.
        val text = risk.safeText.ifBlank { "Check this trophy-related task before continuing." }
        return SafeWarning("warning:${step.id}", type, text, risk.explanation, step.spoiler.sensitivity,
            text, step.id, SpoilerTrust.VERIFIED)
    }

    /**
     * Example: LOW sensitivity with no claim and no boss or ending gets VERIFIED. MEDIUM without a
     * verified claim gets UNKNOWN, which evaluate treats as unclassified and hides.
     */
    fun metadataFor(step: RouteStepSpec, pkg: ResearchPackage): SpoilerMetadata {
        val spoiler = step.spoiler
        val sensitivity = RouteEvidencePolicy().spoiler(step)
        // Comparing to true turns a missing claim, which yields null, into false.
        val verified = spoiler.evidenceClaim?.let { RouteEvidencePolicy().verified(pkg, it) } == true
        val safeNeighbor = sensitivity <= SpoilerSensitivity.LOW && !spoiler.revealsEnding && !spoiler.revealsBoss
        // Title and description count as spoilers from MEDIUM sensitivity up, and progress counts
        // as a spoiler when a boss, ending or platform-hidden flag is set.
        return SpoilerMetadata(
            contentId = step.id,
            contentType = SpoilerContentType.ROADMAP_STEP,
            sensitivity = sensitivity,
            platformHidden = spoiler.platformHidden,
            revealsBoss = spoiler.revealsBoss,
            revealsCharacter = spoiler.revealsCharacter,
            revealsLocation = spoiler.revealsLocation,
            revealsEnding = spoiler.revealsEnding,
            revealsStoryEvent = spoiler.revealsStoryEvent,
            safeAfterStepId = spoiler.safeAfterStepId,
            safeAfterSignal = spoiler.safeAfterSignal,
            manualRevealAllowed = spoiler.allowManualReveal,
            confidence = if (verified || safeNeighbor) SpoilerTrust.VERIFIED else SpoilerTrust.UNKNOWN,
            evidenceReferences = spoiler.evidenceClaim?.let { setOf(it) } ?: emptySet(),
            safeTitle = step.safeTitle,
            actualTitle = step.safeTitle,
            safeDescription = "Details protected until story progress is verified.",
            detailedText = step.internalTitle,
            safeSummaryText = step.whyNow,
            spoilerTitle = sensitivity >= SpoilerSensitivity.MEDIUM,
            spoilerDescription = sensitivity >= SpoilerSensitivity.MEDIUM,
            spoilerProgress = spoiler.revealsBoss || spoiler.revealsEnding || spoiler.platformHidden
        )
    }
}
