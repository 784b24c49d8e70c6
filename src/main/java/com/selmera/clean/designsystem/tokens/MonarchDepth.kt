/*
 * Elevation steps in dp, from flat surfaces up to modal layers.
 */
package com.selmera.clean.designsystem.tokens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object MonarchDepth {
    val Flat: Dp = 0.dp
    val Raised: Dp = 2.dp
    val Floating: Dp = 6.dp
    val Modal: Dp = 12.dp
}
