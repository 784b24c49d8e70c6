/*
 * Draws a game's cached ambient background artwork filling its container, choosing the phone or
 * tablet hero variant from the compact flag.
 */
package com.selmera.clean

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class HomeHeroArtwork(
    private val vm: MonarchViewModel,
    private val compact: Boolean,
) {
    @Composable
    operator fun invoke(gameId: String) {
        HomeCachedArtwork(
            vm = vm,
            gameId = gameId,
            slot = ArtworkSlot.AMBIENT_BACKGROUND,
            variant = if (compact) {
                // Compact layouts get the phone variant, and all others get the tablet one.
                MediaVariantKind.HERO_PHONE
            } else {
                MediaVariantKind.HERO_TABLET
            },
            modifier = Modifier.fillMaxSize(),
        )
    }
}
