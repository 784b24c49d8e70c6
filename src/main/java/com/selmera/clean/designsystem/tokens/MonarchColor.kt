package com.selmera.clean.designsystem.tokens

import androidx.compose.ui.graphics.Color

/**
 * Dark palette; alpha sits in the top byte, so 0xCC and 0xD9 entries are translucent overlays.
 */
object MonarchColor {
    val BackgroundPrimary = Color(0xFF080B12)
    val BackgroundSecondary = Color(0xFF0D121C)
    val SurfacePrimary = Color(0xFF161C28)
    val SurfaceElevated = Color(0xFF202735)
    val SurfaceGlass = Color(0xCC171C29)
    val SurfaceMuted = Color(0xFF111724)
    val TextPrimary = Color(0xFFF6F2EB)
    val TextSecondary = Color(0xFFC5C4C5)
    val TextMuted = Color(0xFF9A9DA9)
    val AccentPrimary = Color(0xFF789CF5)
    val AccentSecondary = Color(0xFFE5BF79)
    val Success = Color(0xFF84C8AE)
    val Warning = Color(0xFFE6BC78)
    val Danger = Color(0xFFE99B9A)
    val Info = Color(0xFF9BACCC)
    val Divider = Color(0xFF303643)
    val Scrim = Color(0xD9080B12)
    /**
     * Translucent tint over artwork so text drawn on top stays readable.
     */
    val ArtworkOverlay = Color(0x6B080B12)
    val FocusGlow = Color(0x45789CF5)
}
