/*
 * Spacing scale in dp, growing from 4 at XS to 40 at HERO.
 */
package com.selmera.clean.designsystem.tokens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object MonarchSpacing {
    val XS: Dp = 4.dp
    val SM: Dp = 8.dp
    val MD: Dp = 12.dp
    val LG: Dp = 16.dp
    val XL: Dp = 22.dp
    val XXL: Dp = 30.dp
    val HERO: Dp = 40.dp
}
