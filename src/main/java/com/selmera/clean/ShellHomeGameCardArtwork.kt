package com.selmera.clean

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun BoxScope.ShellHomeGameCardArtwork(vm: MonarchViewModel, game: GameView) {
    // Fills the whole parent box, so the card's size decides the artwork's size.
    ShellArtwork(vm, game.game.id, ArtworkSlot.PRIMARY_COVER, Modifier.matchParentSize())
}
