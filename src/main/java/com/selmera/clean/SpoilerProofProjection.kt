/*
 * Builds the display model for one route step from a raw proof, a spoiler decision and an optional
 * warning. For VISIBLE or SAFE_TO_REVEAL, the proof details pass through, with fixed fallback text
 * when the proof is null. Any other visibility gives generic guidance and no evidence, keeping the
 * title, confidence and warning.
 */
package com.selmera.clean

object SpoilerProofProjection {

    fun project(
        step: RouteStepSpec,
        raw: SourceProof?,
        decision: SpoilerDecision,
        warning: SafeWarning?
    ): SafeProofDisplay {
        val visible = decision.visibility in setOf(
            RevealVisibility.VISIBLE,
            RevealVisibility.SAFE_TO_REVEAL
        )
        return if (visible) {
            // Evidence keeps at most the first three entries, each joined as source, confidence
            // and claim type; a null proof gives an empty list and UNVERIFIED.
            SafeProofDisplay(
                taskId = step.id,
                title = decision.displayedTitle,
                requirements = raw?.requirements ?: emptyList(),
                timing = raw?.timing ?: "No validated timing information.",
                risk = raw?.risk ?: "No verified risk asserted",
                confidence = raw?.confidence ?: ResearchEvidenceConfidence.UNVERIFIED,
                evidence = raw?.evidence?.take(3)?.map {
                    "${it.sourceName} • ${it.confidence} • ${it.claimType}"
                } ?: emptyList(),
                visibility = decision.visibility,
                safeWarning = warning?.safeText,
                fullyRevealed = true
            )
        } else {
            // Timing and risk come from the warning's text and required action, with fixed wording
            // when the warning is null.
            SafeProofDisplay(
                taskId = step.id,
                title = decision.displayedTitle,
                requirements = listOf("Follow the safe Roadmap instructions for this step."),
                timing = warning?.safeText
                    ?: "Details become available after verified story progress or an explicit reveal.",
                risk = warning?.requiredAction
                    ?: "Continue carefully; detailed story consequences remain hidden.",
                confidence = raw?.confidence ?: ResearchEvidenceConfidence.UNVERIFIED,
                evidence = emptyList(),
                visibility = decision.visibility,
                safeWarning = warning?.safeText,
                fullyRevealed = false
            )
        }
    }
}
