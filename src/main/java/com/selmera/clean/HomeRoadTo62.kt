/*
 * Draws the home-screen card that tracks progress toward a target count of verified completions
 * and, while showSheet is true, a bottom sheet that breaks that count down and lists the titles
 * counted. The card and the sheet read the same HomeHubState snapshot: the nullable trusted count,
 * the goal target, the per-platform verified totals and the verified title list. The caller owns
 * whether the sheet is open: tapping the card calls onExpand, and both dismissing the sheet and
 * pressing Close call onClose, so the caller must flip showSheet to close it. Tapping a listed
 * title passes that title's gameId to onOpenGame.
 */
package com.selmera.clean

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selmera.clean.designsystem.components.MonarchEmptyState
import com.selmera.clean.designsystem.tokens.MonarchColor
import com.selmera.clean.designsystem.tokens.MonarchType
import com.selmera.clean.designsystem.tokens.monarchMotionMillis

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeRoadTo62(
    vm: MonarchViewModel,
    model: HomeHubState,
    showSheet: Boolean,
    onClose: () -> Unit,
    onExpand: () -> Unit,
    onOpenGame: (String) -> Unit,
) {
    // A null count means verified account totals are not connected, which is kept apart from a
    // real zero: it shows "—" and selects different captions on the card and in the sheet.
    val count = model.trustedGoalCount
    // With no goal set, the target falls back to VerifiedHomeGoal.CURRENT_TARGET, so every label
    // and subtraction below has a non-null target.
    val target = model.goal?.target ?: VerifiedHomeGoal.CURRENT_TARGET
    val progressMotionMs = monarchMotionMillis(MotionCategory.STANDARD)
    // Only the bar treats a null count as 0, so it sits at its empty position while the text shows
    // "—".
    val progress = VerifiedHomeGoal.progress(count ?: 0, target)
    // When the progress value changes, the bar moves from the old value to the new one over the
    // standard motion duration instead of jumping; on first composition it starts at the current
    // value.
    val animatedProgress by animateFloatAsState(
        targetValue = progress,
        animationSpec = tween(durationMillis = progressMotionMs),
        label = "Annual goal progress",
    )

    // Clip comes first so the gradient, border and tap ripple all follow the 18dp corners, and
    // padding comes last so the whole card, padding included, stays tappable.
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .border(1.2.dp, Color(0xFF315382), RoundedCornerShape(18.dp))
            .background(Brush.horizontalGradient(listOf(Color(0xFF091A32), Color(0xFF10284C), Color(0xFF102C59))))
            .clickable(enabled = true, onClick = onExpand)
            .padding(horizontal = 18.dp, vertical = 17.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(20.dp)) {
            // Smaller cup on compact-width screens
            val cupSize = if (LocalConfiguration.current.screenWidthDp < 600) 82.dp else 105.dp
            MonarchPlatinumCup(size = cupSize)
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text("ROAD TO $target", color = Color(0xFFB4C1DA), letterSpacing = 1.sp, style = MonarchType.label)
                // For example, a count of 41 with target 62 reads "41 / 62", and a null count
                // reads "— / 62".
                Text("${count?.toString() ?: "—"} / $target", color = Color.White, style = MonarchType.statLarge)
                // The animated value is read inside the progress lambda, so each frame of the
                // animation reaches the indicator.
                LinearProgressIndicator(
                    progress = { animatedProgress }, Modifier.fillMaxWidth().height(6.dp).clip(RoundedCornerShape(8.dp)),
                    color = MonarchColor.accentPrimary,
                    trackColor = Color(0xFF314762),
                )
                // These per-platform totals come from their own fields and appear even when the
                // combined count is null.
                Text("PlayStation  ·  ${model.confirmedLocalPlatinums} verified Platinums", color = Color(0xFFCDD7E7), style = MonarchType.caption)
                Text("Steam  ·  ${model.confirmedLocalPerfectGames} verified Perfect Games", color = Color(0xFFCDD7E7), style = MonarchType.caption)
            }
        }
        if (count == null) {
            Text("Verified account totals are not connected yet · tap for details", color = Color(0xFFADBBD2), style = MonarchType.caption)
        } else {
            // coerceAtLeast(0) stops the figure from going negative once the goal is passed, so 70
            // against 62 reads "0 remaining" and not "-8".
            Text("${(target - count).coerceAtLeast(0)} remaining · tap to see counted titles", color = Color(0xFFBAC9E1), style = MonarchType.caption)
        }
    }

    // The sheet exists only while showSheet is true, and this composable never clears that flag
    // itself.
    if (showSheet) ModalBottomSheet(onDismissRequest = onClose, containerColor = MonarchColor.surfaceElevated) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(13.dp)) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text("ROAD TO $target", Modifier.weight(1f), color = MonarchColor.textPrimary, style = MonarchType.screenTitle)
                TextButton(onClick = onClose) { Text("Close") }
            }
            Text("${count?.toString() ?: "—"} / $target", color = MonarchColor.accentPrimary, style = MonarchType.display)
            // This uses the same null check and zero floor as the card caption, so the two views
            // never disagree about what is left.
            Text(
                if (count == null) "Connect trustworthy platform completion data to calculate your total." else
                    "${(target - count).coerceAtLeast(0)} titles to go",
                color = MonarchColor.textSecondary,
                style = MonarchType.bodySecondary,
            )
            Row(horizontalArrangement = Arrangement.spacedBy(15.dp), verticalAlignment = Alignment.Top) {
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                ) {
                    Text("PS PLATINUMS", color = MonarchColor.textMuted, style = MonarchType.caption)
                    Text("${model.confirmedLocalPlatinums}", color = MonarchColor.textPrimary, style = MonarchType.statLarge)
                }
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                ) {
                    Text("STEAM PERFECT", color = MonarchColor.textMuted, style = MonarchType.caption)
                    Text("${model.confirmedLocalPerfectGames}", color = MonarchColor.textPrimary, style = MonarchType.statLarge)
                }
            }
            HorizontalDivider(color = MonarchColor.divider)
            Text("QUALIFYING UNIQUE TITLES", color = MonarchColor.accentPrimary, style = MonarchType.label)
            // An empty title list shows the empty-state message in place of the list.
            if (model.verifiedGoalTitles.isEmpty()) {
                MonarchEmptyState(
                    title = "No verified titles yet",
                    body = "Unverified demo completions are never counted as real Platinums.",
                )
            } else {
                // The height cap keeps the footer text and spacer on the sheet, and a longer list
                // scrolls inside this 385dp area.
                LazyColumn(
                    Modifier.heightIn(max = 385.dp),
                    verticalArrangement = Arrangement.spacedBy(9.dp),
                ) {
                    // Each title is keyed by canonicalId, so those ids must be unique in the list
                    // because Compose rejects duplicate keys; a tap, however, opens the game by
                    // gameId.
                    items(
                        model.verifiedGoalTitles,
                        key = { it.canonicalId },
                    ) { title ->
                        GameTile(
                            vm,
                            title,
                            onClick = { onOpenGame(title.gameId) },
                        )
                    }
                }
            }
            Text(
                "Counts include verified records known to MONARCH, not a claim that your entire PSN/Steam history is synced.",
                color = MonarchColor.textMuted,
                style = MonarchType.caption,
            )
            // Leaves room below the footer text at the bottom of the sheet.
            Spacer(Modifier.height(20.dp))
        }
    }
}

// One counted title in the sheet: cover thumbnail, name and platform; a tap opens the game.
@Composable
private fun GameTile(vm: MonarchViewModel, title: VerifiedHomeTitle, onClick: () -> Unit) {
    // clickable comes before padding, so the 5dp vertical padding is part of the tap area.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 5.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The thumbnail variant of the game's primary cover is requested by gameId and clipped to
        // a 48dp square with rounded corners.
        HomeCachedArtwork(vm, title.gameId, ArtworkSlot.PRIMARY_COVER, MediaVariantKind.THUMBNAIL, Modifier.size(48.dp).clip(RoundedCornerShape(8.dp)))
        Column(Modifier.weight(1f)) {
            Text(title.gameName, color = MonarchColor.textPrimary, style = MonarchType.bodyPrimary)
            Text(title.platform.name, color = MonarchColor.textMuted, style = MonarchType.caption)
        }
    }
}
