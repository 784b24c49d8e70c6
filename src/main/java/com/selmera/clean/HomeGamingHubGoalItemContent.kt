/*
 * Renders the goal progress section as a lazy list item, bounded by HomeContentWidth for the
 * window tier and padded 16 dp when compact or 30 dp otherwise. The expand flag lives in a
 * MutableState owned by the caller. HomeRoadTo62 receives its current value plus two lambdas that
 * write false and true back into it.
 */
package com.selmera.clean

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.padding
import com.selmera.clean.designsystem.tokens.MonarchWindowSize

// Hub list item wrapping the goal progress section with its expand/collapse state.
@Composable
internal fun LazyItemScope.HomeGamingHubGoalItemContent(
    tier: MonarchWindowSize,
    compact: Boolean,
    vm: MonarchViewModel,
    modelState: State<HomeHubState>,
    goalExpanded: MutableState<Boolean>,
    onGameClick: (String) -> Unit,
) {
        
        HomeContentWidth(tier) {
            Column(
                    modifier = Modifier.padding(horizontal = if (compact) 16.dp else 30.dp),
                ) {
                    // Arguments are positional, so the collapse lambda (false) and the expand
                    // lambda (true) must stay in the order of HomeRoadTo62's parameters. Reading
                    // goalExpanded.value here makes a write from either lambda recompose this
                    // section.
                    HomeRoadTo62(
                        vm,
                        modelState.value,
                        goalExpanded.value,
                        { goalExpanded.value = false },
                        { goalExpanded.value = true },
                        onGameClick,
                    )
                }
        }
}
