package com.selmera.clean

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Artwork fills the enclosing Box via matchParentSize, so it never affects the Box's own measured
 * size.
 */
private class MonarchShellGameDetailBackdrop(
    private val vm: MonarchViewModel,
    private val item: GameView,
) {
    @Composable
    fun BoxScope.invoke() {
        ShellArtwork(
            vm,
            item.game.id,
            ArtworkSlot.SHOWCASE_FLIP,
            Modifier.matchParentSize(),
        )
    }
}
