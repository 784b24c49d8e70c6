package com.selmera.clean

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

/**
 * Same behaviour as the other artwork box: reads cover state on each composition and fills the
 * parent bounds.
 */
private class FinalHeroBoxArtworkAlt(private val art: State<FinalHeroMedia>) : @Composable BoxScope.() -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) {
        FinalHeroImage(art.value.cover, with(scope) { Modifier.matchParentSize() })
    }
}
