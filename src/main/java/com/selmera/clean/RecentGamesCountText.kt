/*
 * Displays the number of entries in the hub state's recentGames as muted text inside a row; for
 * example, four games render "4". Reading modelState.value here ties recomposition of this label
 * to that state.
 */
package com.selmera.clean

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.selmera.clean.designsystem.tokens.MonarchColor

// Button label showing how many recent games are listed.
@Composable
internal fun RowScope.RecentGamesCountText(
    modelState: State<HomeHubState>,
) {
        
        Text(
                text = modelState.value.recentGames.size.toString(),
                color = MonarchColor.textMuted,
            )
}
