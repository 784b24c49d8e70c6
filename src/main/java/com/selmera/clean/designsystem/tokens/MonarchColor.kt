/*
 * Defines the fixed dark palette as ARGB colors; MonarchTheme maps part of it onto Material color
 * roles.
 */
package com.selmera.clean.designsystem.tokens

import androidx.compose.ui.graphics.Color

object MonarchColor {
    val backgroundPrimary = Color(0xFF080B12)
    val backgroundSecondary = Color(0xFF0D121C)
    val surfacePrimary = Color(0xFF161C28)
    val surfaceElevated = Color(0xFF202735)
    /**
     * The top byte is alpha, so this colour and the scrim, artworkOverlay and focusGlow below are
     * translucent.
     */
    val surfaceGlass = Color(0xCC171C29)
    val surfaceMuted = Color(0xFF111724)
    val textPrimary = Color(0xFFF6F2EB)
    val textSecondary = Color(0xFFC5C4C5)
    val textMuted = Color(0xFF9A9DA9)
    val accentPrimary = Color(0xFF789CF5)
    val accentSecondary = Color(0xFFE5BF79)
    val success = Color(0xFF84C8AE)
    val warning = Color(0xFFE6BC78)
    val danger = Color(0xFFE99B9A)
    val info = Color(0xFF9BACCC)
    val divider = Color(0xFF303643)
    /**
     * Reuses backgroundPrimary's RGB with only alpha changed; artworkOverlay does the same at
     * lower alpha, and focusGlow reuses accentPrimary's RGB.
     */
    val scrim = Color(0xD9080B12)
    val artworkOverlay = Color(0x6B080B12)
    val focusGlow = Color(0x45789CF5)
}
