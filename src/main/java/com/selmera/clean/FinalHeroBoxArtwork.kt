package com.selmera.clean

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

/**
 * Reads the artwork state at composition, so a new cover value recomposes this box and resizes it
 * to the parent.
 */
private class FinalHeroBoxArtwork(private val art: State<FinalHeroMedia>) : @Composable BoxScope.() -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) {
        FinalHeroImage(art.value.cover, with(scope) { Modifier.matchParentSize() })
    }
}
