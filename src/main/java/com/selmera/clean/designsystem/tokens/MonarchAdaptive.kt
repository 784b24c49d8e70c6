package com.selmera.clean.designsystem.tokens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Adaptive math: width breakpoint → window size, then columns + content width. */
object MonarchAdaptive {
    /** Breakpoints: <600 COMPACT, <840 MEDIUM, else EXPANDED. */
    fun forWidth(width: Dp): MonarchWindowSize =
        when {
            width < 600.dp -> MonarchWindowSize.COMPACT
            width < 840.dp -> MonarchWindowSize.MEDIUM
            else -> MonarchWindowSize.EXPANDED
        }

    /**
     * Column count grows with window size: 1, 2, then 3 across the library grid.
     */
    fun libraryColumns(tier: MonarchWindowSize): Int =
        when (tier) {
            MonarchWindowSize.COMPACT -> 1
            MonarchWindowSize.MEDIUM -> 2
            MonarchWindowSize.EXPANDED -> 3
        }

    /** Max content width per window size. */
    fun contentMaxWidth(tier: MonarchWindowSize): Dp =
        when (tier) {
            // Caps content width so wide windows keep centred content instead of stretching edge
            // to edge.
            MonarchWindowSize.COMPACT -> 640.dp
            MonarchWindowSize.MEDIUM -> 960.dp
            MonarchWindowSize.EXPANDED -> 1220.dp
        }
}
