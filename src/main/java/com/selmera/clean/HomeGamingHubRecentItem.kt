/*
 * Renders the home hub's recent-games section as one lazy-list item: a header whose action opens
 * the full games list, then either an empty-state card or a horizontal row of game cards. Reading
 * state.value during composition means a change to recentGames recomposes the section and can
 * switch it between those two branches. Both the "View All" and "Browse Games" buttons call
 * onGames, while onDetail is handed unchanged to every card.
 */
package com.selmera.clean

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selmera.clean.designsystem.components.MonarchSectionHeader
import com.selmera.clean.designsystem.components.MonarchSecondaryButton
import com.selmera.clean.designsystem.components.MonarchSurface
import com.selmera.clean.designsystem.tokens.MonarchColor
import com.selmera.clean.designsystem.tokens.MonarchSpacing
import com.selmera.clean.designsystem.tokens.MonarchType
import com.selmera.clean.designsystem.tokens.MonarchWindowSize

/**
 * The LazyItemScope receiver means this can only be called from inside a lazy list's item content.
 */
@Composable
internal fun LazyItemScope.HomeGamingHubRecentItem(
    tier: MonarchWindowSize,
    compact: Boolean,
    state: State<HomeHubState>,
    vm: MonarchViewModel,
    onDetail: (String) -> Unit,
    onGames: () -> Unit,
) {
    // The content sits inside HomeContentWidth for the current window tier. The horizontal inset is
    // 16.dp when compact and 30.dp otherwise.
    HomeContentWidth(tier) {
        Column(Modifier.padding(horizontal = if (compact) 16.dp else 30.dp)) {
            // The arrow icon has a null content description, so accessibility services announce
            // only the "View All" text.
            MonarchSectionHeader("Recent Games", action = {
                TextButton(
                    onClick = onGames,
                    content = {
                        Text("View All", fontSize = 12.sp)
                        Icon(
                            Icons.AutoMirrored.Rounded.KeyboardArrowRight,
                            null,
                        )
                    },
                )
            })
            Spacer(Modifier.height(8.dp))
            // An empty list shows the explanatory card rather than an empty, zero-height row.
            if (state.value.recentGames.isEmpty()) MonarchSurface(Modifier.fillMaxWidth()) {
                Text("No recent game activity", color = MonarchColor.textPrimary, style = MonarchType.cardTitle)
                Text("Open a game from your library. MONARCH will remember it here without pretending you played it.", color = MonarchColor.textSecondary, style = MonarchType.bodySecondary)
                MonarchSecondaryButton("Browse Games", onGames)
            }
            else LazyRow(contentPadding = PaddingValues(end = MonarchSpacing.MD), horizontalArrangement = Arrangement.spacedBy(MonarchSpacing.MD)) {
                // Only the ten most recent games are shown in the row.
                val recentGames = state.value.recentGames.take(10)
                // Each card is keyed by its nested canonicalId so it keeps its state when the
                // order changes, and Compose requires these keys to be unique among the ten items.
                // The last argument is 143.dp when compact and 185.dp otherwise.
                items(recentGames.size, key = { recentGames[it].game.game.canonicalId }) { HomeRecentGameCard(vm, recentGames[it], onDetail, if (compact) 143.dp else 185.dp) }
            }
        }
    }
}
