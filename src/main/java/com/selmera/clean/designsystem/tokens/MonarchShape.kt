/*
 * Corner radii in dp, from small controls up to pill and sheet shapes.
 */
package com.selmera.clean.designsystem.tokens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object MonarchShape {
    val small: Dp = 6.dp
    val medium: Dp = 10.dp
    val large: Dp = 14.dp
    val card: Dp = 18.dp
    val hero: Dp = 25.dp
    val pill: Dp = 50.dp
    val sheet: Dp = 24.dp
}
