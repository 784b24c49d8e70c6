package com.selmera.clean

/**
 * Pure guard and direction rules for the Home hero's automatic cycling.
 */
object HomeMotionRules {
    /** How long a face is held before the hero advances on its own. */
    const val DWELL_MILLIS: Long = 8_000L

    /** One full mechanical revolution, in degrees. */
    const val ROTATION_DEGREES: Float = 360f

    /** Duration of one continuous mechanical revolution. */
    const val ROTATION_DURATION_MS: Int = 1_000

    /** Direction in which the hero cycles. */
    val CYCLE_DIRECTION: HeroCycleDirection = HeroCycleDirection.UP

    /**
     * Automatic cycling may move only between two or more eligible games, while the hub is
     * foreground, no finger is down, only the front face is showing and the phase is idle.
     */
    fun eligibleAutoCycle(
        eligible: Int,
        foreground: Boolean,
        pressed: Boolean,
        face: HeroFace,
        phase: HeroMotionPhase,
        reducedMotion: Boolean,
    ): Boolean = eligible >= 2 && foreground && !pressed && face == HeroFace.FRONT &&
        phase == HeroMotionPhase.IDLE

    /**
     * The journey id to advance to from [currentJourneyId], or null when advancing is not
     * possible. Returns null when the candidates cover fewer than two *distinct* games.
     */
    fun nextJourney(candidates: List<HomeCurrentGame>, currentJourneyId: String?): String? {
        // Duplicate journeys of one game do not count, so two journeys on the same canonical game
        // never cycle.
        if (candidates.map { it.game.game.canonicalId }.distinct().size < 2) return null
        val index = candidates.indexOfFirst { it.journey.journey.id == currentJourneyId }
        // An unknown or null current id restarts at the first candidate; otherwise wraps, e.g.
        // index 2 of 3 gives 0.
        val nextIndex = if (index < 0) 0 else (index + 1) % candidates.size
        return candidates[nextIndex].journey.journey.id
    }

    /** FRONT → SHOWCASE → FRONT. */
    fun alternate(face: HeroFace): HeroFace =
        if (face == HeroFace.FRONT) HeroFace.SHOWCASE else HeroFace.FRONT

    /** `UNLOCKED / TOTAL` counter label for the cover. */
    fun titleCountLabel(earned: Int?, total: Int?): String = when {
        // Each null is shown as not synced rather than as zero, so partial data still gets a
        // specific label.
        earned == null && total == null -> "TROPHY COUNT NOT SYNCED"
        earned != null && total != null -> "$earned / $total"
        earned != null -> "$earned VERIFIED UNLOCKS"
        else -> "TOTAL $total"
    }

    /** Whether the front face is visible at the given rotation angle. */
    fun frontVisibleAt(degrees: Float): Boolean {
        // Folds negatives into 0..360, e.g. -450 becomes 270, which still shows the front.
        val normalized = ((degrees % 360f) + 360f) % 360f
        // Exactly 90 and 270 count as front, so the edge-on frame keeps the front face.
        return normalized <= 90f || normalized >= 270f
    }
}
