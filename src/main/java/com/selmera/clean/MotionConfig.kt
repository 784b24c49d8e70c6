/*
 * Holds one duration per motion category plus a reduced-motion flag, and duration() picks the
 * value for a category.
 */
package com.selmera.clean

data class MotionConfig(
    val fast: Int = 130,
    val standard: Int = 260,
    val emphasis: Int = 370,
    val cinematic: Int = 550,
    val reducedMotion: Boolean = false,
) {
    /**
     * Reduced motion overrides every category: with reducedMotion true, CINEMATIC returns 0, not
     * 550.
     */
    fun duration(category: MotionCategory): Int = if (reducedMotion) 0 else when (category) {
        MotionCategory.FAST -> fast
        MotionCategory.STANDARD -> standard
        MotionCategory.EMPHASIS -> emphasis
        MotionCategory.CINEMATIC -> cinematic
    }
}
