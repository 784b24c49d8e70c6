/*
 * Builds a fixed set of synthetic spoiler metadata samples for tests, with one shared journey id
 * alongside them. examples() hands each sample to item, which turns a loose list of key/value
 * pairs into a SpoilerMetadata and uses a default for every key the sample leaves out. The samples
 * differ in content type, sensitivity, trust and which fields are flagged as spoilers. They cover
 * hidden trophies, boss and ending reveals, unverified or conflicted data, unlocks after a signal
 * or trophy, and a second-run ending.
 */
package com.selmera.clean

object SpoilerTestFixture {
    const val journey = "fixture:spoiler-lab:journey"
    /**
     * Each call builds a new list of new objects. No sample passes location, afterStep, detail,
     * sMeta or sProgress, so those fields always take their defaults, and actualDescription is the
     * same placeholder in every sample. ngplus_secret is the only sample with run 2 and alternate
     * true.
     */
    fun examples() = listOf(
        item("hidden_harmless", SpoilerContentType.TROPHY, SpoilerSensitivity.LOW, "hidden" to true, "safe" to "Complete an optional objective", "actual" to "Synthetic Curious Explorer"),
        item("visible_final_boss", SpoilerContentType.TROPHY, SpoilerSensitivity.MAJOR_STORY, "safe" to "Complete a final story objective", "actual" to "The Final Crown", "ending" to true, "sTitle" to true, "sDesc" to true, "sArt" to true),
        item("boss_artwork", SpoilerContentType.ARTWORK, SpoilerSensitivity.HIGH, "safe" to "Story artwork protected", "actual" to "Boss portrait artwork", "boss" to true, "sArt" to true, "sTitle" to true),
        item("choice_guard", SpoilerContentType.CHOICE, SpoilerSensitivity.HIGH, "safe" to "Important trophy-related choice", "summary" to "Choose the first option to preserve this verified route.", "actual" to "Character's secret fate", "story" to true, "sTitle" to true, "sDesc" to true, "sArt" to true),
        item("partial_reveal", SpoilerContentType.TROPHY, SpoilerSensitivity.HIGH, "safe" to "Defeat a major boss", "actual" to "Defeat the Secret Regent", "summary" to "Defeat a major boss before continuing.", "boss" to true, "sTitle" to true, "sDesc" to true, "sArt" to true),
        item("auto_trophy", SpoilerContentType.ACHIEVEMENT, SpoilerSensitivity.HIGH, "safe" to "Finish the encounter", "actual" to "Name of defeated boss", "boss" to true, "sTitle" to true, "sArt" to true, "afterTrophy" to "fixture-unlocked"),
        item("early_unknown", SpoilerContentType.TROPHY, SpoilerSensitivity.MEDIUM, "safe" to "Unverified trophy", "actual" to "Unknown story secrets", "trust" to SpoilerTrust.UNKNOWN, "sTitle" to true, "sArt" to true),
        item("conflicted", SpoilerContentType.TROPHY, SpoilerSensitivity.MEDIUM, "safe" to "Classification uncertain", "actual" to "Possible story reveal", "trust" to SpoilerTrust.CONFLICTED, "sTitle" to true, "sArt" to true),
        item("cleanup_story", SpoilerContentType.ROADMAP_TASK, SpoilerSensitivity.HIGH, "safe" to "Past story milestone", "actual" to "Past Crown Reveal", "story" to true, "afterSignal" to "fixture-story-finished", "sTitle" to true, "sArt" to true),
        item("ngplus_secret", SpoilerContentType.ENDING, SpoilerSensitivity.MAJOR_STORY, "safe" to "Future run event", "actual" to "Hidden alternate ending", "ending" to true, "afterSignal" to "ngplus-finale", "alternate" to true, "run" to 2, "sTitle" to true, "sArt" to true),
        item("field_safe_title", SpoilerContentType.ROADMAP_STEP, SpoilerSensitivity.MEDIUM, "safe" to "Return to this area", "actual" to "Safe area revisit", "sDesc" to true, "sArt" to true))
    private fun item(s: String, type: SpoilerContentType, sensitivity: SpoilerSensitivity, vararg pairs: Pair<String, Any>): SpoilerMetadata {
        // Optional override from the pairs, falling back to the given default.
        fun<T> key(k: String, d: T): T { return pairs.toMap()[k] as? T ?: d }
        // safeTitle and safeSummaryText both read "safe", so a fixture's safe title is
        // always its safe summary too.
        return SpoilerMetadata(
            contentId = s, contentType = type, sensitivity = sensitivity,
            platformHidden = key("hidden", false), revealsBoss = key("boss", false),
            revealsLocation = key("location", false),
            revealsEnding = key("ending", false), revealsStoryEvent = key("story", false),
            safeAfterStepId = key<String?>("afterStep", null),
            safeAfterSignal = key<String?>("afterSignal", null), safeAfterTrophyId = key<String?>("afterTrophy", null),
            requiredRun = key<Int?>("run", null),
            confidence = key("trust", SpoilerTrust.VERIFIED),
            evidenceReferences = setOf("fixture://$s/verified"), safeTitle = key("safe", "Trophy-related objective"),
            alternateRoute = key("alternate", false),
            safeSummaryText = key("safe", "Trophy-related objective"),
            safeDescription = key("summary", "Story details are protected."),
            actualTitle = key("actual", "Synthetic $s"),
            actualDescription = key("detail", "Simulated detailed story explanation."),
            spoilerTitle = key("sTitle", false), spoilerDescription = key("sDesc", false),
            spoilerArtwork = key("sArt", false), spoilerMetadata = key("sMeta", false),
            spoilerProgress = key("sProgress", false))
    }
}
