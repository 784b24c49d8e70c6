package com.selmera.clean

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * Draws the trophy tile at each index, using a smaller size on compact layouts.
 */
private class ItemsItemContent(private val items: List<HomeTrophyCard>, private val compact: Boolean) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Compact layouts use 64 dp tiles, others 84 dp.
        FinalTrophyTile(items[index], if (compact) 64.dp else 84.dp)
    }
}
