package com.selmera.clean

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.selmera.clean.designsystem.components.MonarchArtworkBackdrop
import com.selmera.clean.designsystem.components.MonarchArtworkCard
import com.selmera.clean.designsystem.components.MonarchPlatformBadge
import com.selmera.clean.designsystem.components.MonarchPrimaryButton
import com.selmera.clean.designsystem.components.MonarchProgressBar
import com.selmera.clean.designsystem.components.MonarchSecondaryButton
import com.selmera.clean.designsystem.components.MonarchStatusPill
import com.selmera.clean.designsystem.tokens.MonarchColor
import com.selmera.clean.designsystem.tokens.MonarchSpacing
import com.selmera.clean.designsystem.tokens.MonarchType
import com.selmera.clean.designsystem.tokens.MonarchWindowSize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Hero banner for the current game: artwork backdrop with journey details, or the full showcase art once revealed.
@Composable
private fun HomeFinalHero(model: MonarchViewModel, game: HomeCurrentGame, achievements: Int?, size: MonarchWindowSize, openGame: () -> Unit) {
    val gameId = game.game.game.id
    val compact = size == MonarchWindowSize.COMPACT
    val journey = game.journey
    // Only COMPLETED, PLATINUM and PERFECT count as complete; this drives the pill highlight and
    // the "View Journey" label.
    val complete = journey.journey.completion in setOf(CompletionState.COMPLETED, CompletionState.PLATINUM, CompletionState.PERFECT)
    val mediaReady by model.mediaReady.collectAsState()
    // Keys are gameId, size and mediaReady: a new game, a window-size change or media becoming
    // ready reloads the art. Until loadArt returns, the hero draws an empty FinalHeroMedia().
    val art by produceState(FinalHeroMedia(), gameId, size, mediaReady) {
        // loadArt runs on the IO dispatcher so its loading stays off the main thread; the result
        // is assigned back in the composition's scope.
        value = withContext(Dispatchers.IO) { model.loadArt(gameId, compact) }
    }
    // Keyed on gameId, so switching games resets to the info view, while a rotation or process
    // recreation keeps the revealed state for the same game.
    var showArt by rememberSaveable(gameId) { mutableStateOf(false) }
    // Compact gets the taller hero (530dp against 430dp) because its card and details stack
    // vertically instead of sitting side by side.
    MonarchArtworkBackdrop(Modifier.fillMaxWidth().height(if (compact) 530.dp else 430.dp)) {
        FinalHeroImage(art.ambient, Modifier.matchParentSize())
        // The ambient image is always drawn with a dark gradient over it, so the text above stays
        // readable whatever the art is.
        Box(Modifier.matchParentSize().background(Brush.verticalGradient(listOf(Color(0x58080B12), Color(0xD5080B12), Color(0xF4080B12)))))
        if (showArt) {
            // A showcase whose bitmap is null is treated as missing, and the cover is shown in its
            // place.
            FinalHeroImage(art.showcase?.takeIf { it.bitmap != null } ?: art.cover, Modifier.matchParentSize())
            // This gradient starts transparent so the showcase art shows clearly at the top and
            // only darkens behind the caption at the bottom.
            Box(Modifier.matchParentSize().background(Brush.verticalGradient(listOf(Color.Transparent, Color(0x15080B12), Color(0xE9080B12)))))
            Column(Modifier.align(Alignment.BottomStart).fillMaxWidth().padding(MonarchSpacing.XL), verticalArrangement = Arrangement.spacedBy(MonarchSpacing.MD)) {
                Text("SHOWCASE ART", color = MonarchColor.accentPrimary, style = MonarchType.label)
                Text(game.game.game.name, color = MonarchColor.textPrimary, style = MonarchType.heroTitle, maxLines = 2, overflow = TextOverflow.Ellipsis)
                MonarchSecondaryButton("Show game info", { showArt = false })
            }
        } else if (compact) {
            Column(Modifier.fillMaxSize().padding(MonarchSpacing.LG), verticalArrangement = Arrangement.spacedBy(MonarchSpacing.SM), horizontalAlignment = Alignment.CenterHorizontally) {
                MonarchArtworkCard(Modifier.width(164.dp).height(215.dp)) { CardArt(art) }
                Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(MonarchSpacing.SM), horizontalAlignment = Alignment.Start) {
                    MonarchPlatformBadge(journey.version.platform)
                    Text(game.game.game.name, color = MonarchColor.textPrimary, style = MonarchType.sectionTitle, maxLines = 2, overflow = TextOverflow.Ellipsis)
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(MonarchSpacing.MD)) {
                        Text("${journey.journey.percentage}% COMPLETE", color = MonarchColor.accentPrimary, style = MonarchType.label)
                        // The enum name is shown with underscores turned into spaces, for example
                        // a name like ALMOST_DONE reads "ALMOST DONE".
                        MonarchStatusPill(journey.journey.completion.name.replace("_", " "), complete)
                    }
                    MonarchProgressBar(journey.journey.percentage)
                    // A null count means unlocks were not synced, which differs from zero: zero
                    // still renders "0 verified unlocks".
                    Text(achievements?.let { "$it verified unlocks" } ?: "Trophy / achievement count not synced", color = MonarchColor.textSecondary, style = MonarchType.caption)
                    Row(horizontalArrangement = Arrangement.spacedBy(MonarchSpacing.SM), verticalAlignment = Alignment.Top) {
                        // The weight lets the primary button take the row's spare width, leaving
                        // "Reveal Art" at its natural size on narrow screens.
                        MonarchPrimaryButton(if (complete) "View Journey" else "Open Game", openGame, Modifier.weight(1f))
                        MonarchSecondaryButton("Reveal Art", { showArt = true })
                    }
                }
            }
        } else Row(Modifier.fillMaxSize().padding(MonarchSpacing.XXL), horizontalArrangement = Arrangement.spacedBy(MonarchSpacing.XXL), verticalAlignment = Alignment.CenterVertically) {
            // EXPANDED gets a 235x325dp card, and any other non-compact size gets 200x285dp.
            MonarchArtworkCard(Modifier.width(if (size == MonarchWindowSize.EXPANDED) 235.dp else 200.dp).height(if (size == MonarchWindowSize.EXPANDED) 325.dp else 285.dp)) { ExpandedCardArt(art) }
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(MonarchSpacing.LG), horizontalAlignment = Alignment.Start) {
                Text("CURRENT JOURNEY", color = MonarchColor.accentPrimary, style = MonarchType.label)
                MonarchPlatformBadge(journey.version.platform)
                Text(game.game.game.name, color = MonarchColor.textPrimary, style = MonarchType.heroTitle, maxLines = 3, overflow = TextOverflow.Ellipsis)
                Row(horizontalArrangement = Arrangement.spacedBy(MonarchSpacing.MD), verticalAlignment = Alignment.CenterVertically) {
                    Text("${journey.journey.percentage}% COMPLETE", color = MonarchColor.accentPrimary, style = MonarchType.label)
                    MonarchStatusPill(journey.journey.completion.name.replace("_", " "), complete)
                }
                MonarchProgressBar(journey.journey.percentage)
                Text(achievements?.let { "$it verified unlocks" } ?: "Trophy / achievement count not synced", color = MonarchColor.textSecondary, style = MonarchType.caption)
                Row(horizontalArrangement = Arrangement.spacedBy(MonarchSpacing.SM)) {
                    MonarchPrimaryButton(if (complete) "View Journey" else "Open Game", openGame)
                    MonarchSecondaryButton("Reveal Art", { showArt = true })
                }
            }
        }
    }
}
