package com.selmera.clean.designsystem.tokens

import com.selmera.clean.MotionCategory
import com.selmera.clean.MotionConfig

/**
 * Duration policy: the configured duration for a category, scaled by the system animator
 * duration scale. A scale of zero or below returns 0.
 */
object MonarchMotionPolicy {
    fun duration(
        config: MotionConfig,
        category: MotionCategory,
        systemScale: Float,
    ): Int {
        // Zero means animations are turned off, so the duration is forced to 0.
        if (systemScale <= 0f) return 0
        val base = config.duration(category)
        // Truncates toward zero, e.g. 300 ms at scale 0.5 gives 150.
        return (base * systemScale).toInt()
    }
}
