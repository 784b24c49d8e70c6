package com.selmera.clean

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.selmera.clean.designsystem.components.MonarchLoadingPlaceholder

/**
 * A null game shows a same-sized loading placeholder instead of artwork, keeping the layout
 * stable.
 */
private class MonarchShellHomeSecondaryBackdrop(
    private val now: GameView?,
    private val vm: MonarchViewModel,
) {
    @Composable
    fun BoxScope.invoke() {
        now?.let { ShellArtwork(vm, it.game.id, ArtworkSlot.AMBIENT_BACKGROUND, Modifier.matchParentSize()) } ?: MonarchLoadingPlaceholder(Modifier.matchParentSize())
    }
}
