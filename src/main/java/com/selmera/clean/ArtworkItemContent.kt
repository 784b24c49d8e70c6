package com.selmera.clean

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

private class ArtworkItemContent(
    private val items: List<GameView>,
    private val id: String,
    private val currentIdDelegate: MutableState<String>
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val view = items[index]
        // Exactly the item whose game id equals id is drawn as selected, using the gold container
        // and no border.
        val selected = view.game.id == id
        val container = if (selected) {
            mediaGold
        } else {
            mediaPanel
        }
        val shape = RoundedCornerShape(15.dp)
        // Only unselected items get an outline
        val border = if (selected) null else BorderStroke(1.dp, Color(0xFF293247))
        // Keyed on the state and view, so the click handler is rebuilt only when either changes,
        // not on every recomposition.
        val onClick = remember(currentIdDelegate, view) { OnGameClick(view, currentIdDelegate) }
        
        Surface(
            enabled = true,
            onClick = onClick,
            shape = shape,
            color = container,
            border = border,
            content = ArtworkShowcaseScreenContent(view, selected)
        )
    }
}
