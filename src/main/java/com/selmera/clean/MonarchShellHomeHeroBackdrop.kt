package com.selmera.clean

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.selmera.clean.designsystem.components.MonarchLoadingPlaceholder

/**
 * A null game means data is still loading, so a placeholder of the same size stands in for the
 * artwork.
 */
private class MonarchShellHomeHeroBackdrop(
    private val now: GameView?,
    private val vm: MonarchViewModel,
) {
    @Composable
    fun BoxScope.invoke() {
        now?.let { ShellArtwork(vm, it.game.id, ArtworkSlot.AMBIENT_BACKGROUND, Modifier.matchParentSize()) } ?: MonarchLoadingPlaceholder(Modifier.matchParentSize())
    }
}
