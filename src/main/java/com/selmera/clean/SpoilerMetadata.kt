/*
 * Holds one content item's spoiler record: what kind of story detail it could expose, which
 * progress markers (step, signal, trophy, chapter, run) it is tied to, whether it may be revealed
 * automatically or manually, and paired placeholder and actual text and artwork flags.
 */
package com.selmera.clean

/**
 * Only contentId, contentType and sensitivity are required. Every other field has a default: no
 * reveal flags, UNKNOWN confidence, both reveal permissions allowed, generic placeholder title and
 * description, and empty actual text.
 */
data class SpoilerMetadata(
    val contentId: String,
    val contentType: SpoilerContentType,
    val sensitivity: SpoilerSensitivity,
    val platformHidden: Boolean = false,
    val storyMilestoneId: String? = null,
    val revealsBoss: Boolean = false,
    val revealsCharacter: Boolean = false,
    val revealsLocation: Boolean = false,
    val revealsEnding: Boolean = false,
    val revealsStoryEvent: Boolean = false,
    val revealsTransformation: Boolean = false,
    val safeAfterStepId: String? = null,
    val safeAfterSignal: String? = null,
    val safeAfterTrophyId: String? = null,
    val minSafeChapter: Int? = null,
    val requiredRun: Int? = null,
    val autoRevealAllowed: Boolean = true,
    val manualRevealAllowed: Boolean = true,
    val confidence: SpoilerTrust = SpoilerTrust.UNKNOWN,
    val evidenceReferences: Set<String> = emptySet(),
    val safeSummaryText: String = "Story-related objective",
    val detailedText: String = "",
    val artworkRef: String? = null,
    val alternateRoute: Boolean = false,
    val safeTitle: String = "Protected content",
    val safeDescription: String = "Details hidden to protect the story.",
    val actualTitle: String = "",
    val actualDescription: String = "",
    val spoilerTitle: Boolean = false,
    val spoilerDescription: Boolean = false,
    val spoilerArtwork: Boolean = false,
    val spoilerMetadata: Boolean = false,
    val spoilerProgress: Boolean = false,
)
