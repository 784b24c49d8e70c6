/*
 * Shows a "LATEST UNLOCKS" heading, then either an empty-state card or a horizontal strip of
 * trophy tiles built from the hub state's lastTrophies. Width is bounded per tier by
 * HomeContentWidth. The compact flag sets both the horizontal padding (16 or 30 dp) and the tile
 * size (64 or 84 dp).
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selmera.clean.designsystem.components.MonarchSurface
import com.selmera.clean.designsystem.tokens.MonarchColor
import com.selmera.clean.designsystem.tokens.MonarchSpacing
import com.selmera.clean.designsystem.tokens.MonarchType
import com.selmera.clean.designsystem.tokens.MonarchWindowSize

// Hub list item showing the most recent trophy unlocks (at most 10).
@Composable
internal fun LazyItemScope.HomeGamingHubUnlocksItemContent(
    tier: MonarchWindowSize,
    compact: Boolean,
    modelState: State<HomeHubState>,
) {
        
        HomeContentWidth(tier) {
            Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = if (compact) 16.dp else 30.dp),
                ) {
                    // Reading modelState.value inside this Column makes the column recompose
                    // whenever the hub state changes.
                    val hubState = modelState.value
                    Text(
                        text = "LATEST UNLOCKS",
                        color = MonarchColor.textPrimary,
                        style = MonarchType.label,
                    )
                    Spacer(modifier = Modifier.height(9.dp))
                    // An empty list shows an explanatory card instead of a row with nothing in it.
                    if (hubState.lastTrophies.isEmpty()) {
                        MonarchSurface(
                            modifier = Modifier.fillMaxWidth(),
                        ) {
                            Text("No verified unlocks yet", color = MonarchColor.textPrimary, style = MonarchType.cardTitle)
                            Text("Unlocks appear here once a trusted source confirms them.", color = MonarchColor.textSecondary, style = MonarchType.bodySecondary)
                        }
                    } else {
                        // The strip is capped at the first ten entries in list order: a list of 25
                        // shows 10, and a list of 3 shows all 3.
                        val displayTrophies = hubState.lastTrophies.take(10)
                        // The gap between tiles and the trailing content padding both use
                        // MonarchSpacing.MD, so the last tile keeps the same spacing from the
                        // row's end.
                        LazyRow(
                            horizontalArrangement = Arrangement.spacedBy(MonarchSpacing.MD),
                            contentPadding = PaddingValues(end = MonarchSpacing.MD),
                        ) {
                            // Keying by trophy id lets tiles keep their state when the list
                            // shifts. Ids must be unique among the ten shown, because a lazy list
                            // rejects duplicate keys.
                            items(
                                count = displayTrophies.size,
                                key = {
                                    displayTrophies[it].id
                                },
                            ) { index ->
                                HomeTrophyTile(displayTrophies[index], if (compact) 64.dp else 84.dp)
                            }
                        }
                    }
                }
        }
}
