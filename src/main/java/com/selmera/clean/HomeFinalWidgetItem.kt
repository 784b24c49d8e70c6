package com.selmera.clean

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.selmera.clean.designsystem.tokens.MonarchWindowSize

/**
 * Reads the hub state inside composition, so every model change recomposes the hero within the
 * width wrapper for this window tier.
 */
private class HomeFinalWidgetItem(private val tier: MonarchWindowSize, private val vm: MonarchViewModel, private val onDetail: (String) -> Unit, private val model: State<HomeHubState>) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The hero is wrapped so its width follows the given window size tier.
        HomeFinalWidth(tier) {
            HomeRecoveredHero(vm, model.value, tier, onDetail)
        }
    }
}
