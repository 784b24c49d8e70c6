package com.selmera.clean.designsystem.tokens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Corner radius tokens in dp, from small elements to pill shapes.
 */
object MonarchShape {
    val Small: Dp = 6.dp
    val Medium: Dp = 10.dp
    val Large: Dp = 14.dp
    val Card: Dp = 18.dp
    val Hero: Dp = 25.dp
    val Pill: Dp = 50.dp
    val Sheet: Dp = 24.dp
}
