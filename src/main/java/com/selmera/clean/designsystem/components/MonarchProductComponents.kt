/*
 * Builds the Compose pieces of a game-progress library screen: a game card whose colors animate
 * toward a highlighted look, a hero banner that picks one journey to feature, and a bottom
 * navigation bar with icons drawn on a Canvas. The card and hero take artwork as a composable
 * slot, draw it first and layer loading, scrim and text content over it. Neither holds navigation
 * state; taps go out through the onClick, onContinue, onRoadmap and onNavigate callbacks. The bar
 * walks MonarchTabs and hands each tab's route and selection flag to MonarchNavIcon, whose when
 * branches must use the same route strings. Colors, spacing, type and motion timing come from the
 * Monarch token objects.
 */
package com.selmera.clean.designsystem.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selmera.clean.CompletionState
import com.selmera.clean.GameView
import com.selmera.clean.JourneyView
import com.selmera.clean.MotionCategory
import com.selmera.clean.designsystem.tokens.MonarchColor
import com.selmera.clean.designsystem.tokens.MonarchShape
import com.selmera.clean.designsystem.tokens.MonarchSpacing
import com.selmera.clean.designsystem.tokens.MonarchType
import com.selmera.clean.designsystem.tokens.monarchMotionMillis

/**
 * Shows one game as a horizontal card with cover art, its journey count, up to two journey rows
 * with progress bars and a badge chosen by state. The highlight blends in over the FAST motion
 * duration rather than switching at once. The whole card is clickable except in LOADING.
 */
@Composable
fun MonarchGameCard(
    game: GameView,
    state: MonarchGameCardState,
    artwork: @Composable BoxScope.() -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so the same source survives recomposition; clickable writes press events into it,
    // and the next line reads them back.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    // The highlight is on during a real touch or when the state is one of these five, so a PRESSED
    // state forces it without a touch. COMPLETED, LOADING and the other states rest at 0 unless
    // the user is pressing.
    val focusActive = pressed || state in setOf(
        MonarchGameCardState.FOCUSED,
        MonarchGameCardState.PRESSED,
        MonarchGameCardState.ACTIVE_JOURNEY,
        MonarchGameCardState.PLATINUM,
        MonarchGameCardState.PERFECT,
    )
    // Runs from 0 to 1 and back, and drives both the background and the border blends below.
    val focusProgress by animateFloatAsState(
        targetValue = if (focusActive) 1f else 0f,
        animationSpec = tween(monarchMotionMillis(MotionCategory.FAST)),
        label = "Monarch game card focus",
    )
    // The background moves only a quarter of the way to surfaceElevated (focusProgress 1 gives
    // 0.25), while the border goes all the way to the accent at 45% alpha. The same card shape is
    // used for clip and border so the outline follows the clipped corners.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(MonarchShape.card))
            .background(lerp(MonarchColor.surfacePrimary, MonarchColor.surfaceElevated, focusProgress * 0.25f))
            .border(
                1.dp,
                lerp(MonarchColor.divider, MonarchColor.accentPrimary.copy(alpha = 0.45f), focusProgress),
                RoundedCornerShape(MonarchShape.card),
            )
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                enabled = state != MonarchGameCardState.LOADING,
                onClick = onClick,
            )
            .padding(MonarchSpacing.MD),
        horizontalArrangement = Arrangement.spacedBy(MonarchSpacing.MD),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Fixed 98 by 132 dp cover, so the text column's weight(1f) takes all the remaining width.
        MonarchArtworkCard(
            modifier = Modifier
                .width(98.dp)
                .height(132.dp),
        ) {
            artwork()
            // Drawn after the artwork with matchParentSize, so the placeholder covers the cover
            // image instead of sitting beside it.
            if (state == MonarchGameCardState.LOADING) {
                MonarchLoadingPlaceholder(modifier = Modifier.matchParentSize())
            }
        }
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(9.dp),
        ) {
            Text(
                text = game.game.name,
                color = MonarchColor.textPrimary,
                style = MonarchType.cardTitle,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            // Picks the singular only for exactly one: 1 gives "1 JOURNEY", while 0 and 3 give "0
            // JOURNEYS" and "3 JOURNEYS".
            Text(
                text = "${game.journeys.size} ${if (game.journeys.size == 1) "JOURNEY" else "JOURNEYS"}",
                color = MonarchColor.textMuted,
                style = MonarchType.caption,
            )
            // Only the first two journeys get a row and a bar; the overflow count further down
            // covers the rest.
            game.journeys.take(2).forEach { journeyView ->
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(MonarchSpacing.SM),
                ) {
                    Text(
                        text = journeyView.version.platform.name,
                        color = MonarchColor.textSecondary,
                        style = MonarchType.label,
                    )
                    Text(
                        text = "${journeyView.journey.percentage}%",
                        color = MonarchColor.accentPrimary,
                        style = MonarchType.label,
                    )
                    // Marks journeys whose completion is PLATINUM or PERFECT, whatever the card's
                    // own state is.
                    if (journeyView.journey.completion in setOf(CompletionState.PLATINUM, CompletionState.PERFECT)) {
                        Text("✦", color = MonarchColor.success)
                    }
                }
                MonarchProgressBar(progress = journeyView.journey.percentage)
            }
            // The card state picks at most one trailing badge; FOCUSED, PRESSED, LOADING,
            // ACTIVE_JOURNEY and any other state fall to else and show none.
            when (state) {
                MonarchGameCardState.COMPLETED -> MonarchStatusPill("COMPLETE", accent = true)
                MonarchGameCardState.PLATINUM -> MonarchTrophyBadge("PLATINUM")
                MonarchGameCardState.PERFECT -> MonarchStatusPill("100% COMPLETE", accent = true)
                MonarchGameCardState.ERROR_FALLBACK -> MonarchStatusPill("ARTWORK UNAVAILABLE", warning = true)
                MonarchGameCardState.OFFLINE_CACHED -> MonarchOfflineState()
                else -> Unit
            }
            // Pairs with take(2) above: with 5 journeys the card shows two rows and then "+3
            // journeys"; with 2 or fewer nothing is added.
            if (game.journeys.size > 2) {
                Text(
                    text = "+${game.journeys.size - 2} journeys",
                    color = MonarchColor.textMuted,
                    style = MonarchType.caption,
                )
            }
        }
    }
}

/**
 * Large banner that features one journey of a game. Artwork fills the box, two gradient scrims
 * darken it, and a bottom-aligned column adds the label, title, platform, status, progress and the
 * two action buttons. With a null view it still renders, using fallback text and a disabled
 * primary button.
 */
@Composable
fun MonarchHeroContainer(
    view: GameView?,
    artwork: @Composable BoxScope.() -> Unit,
    onContinue: () -> Unit,
    onRoadmap: () -> Unit,
    modifier: Modifier = Modifier,
    isCompact: Boolean = false,
    isOffline: Boolean = false,
    journeyView: JourneyView? = null,
    statusLabel: String? = null,
) {
    // Picks the featured journey in order: an explicit journeyView, then the first journey still
    // PLAYING, then the first journey at all. It ends up null when view is null or has no
    // journeys.
    val main = journeyView ?: view?.journeys?.firstOrNull { it.journey.completion == CompletionState.PLAYING }
    ?: view?.journeys?.firstOrNull()
    // A null main gives a null completion, which is not in the set, so completed is false and the
    // banner reads "NOW PLAYING".
    val completed = main?.journey?.completion in setOf(
        CompletionState.COMPLETED,
        CompletionState.PLATINUM,
        CompletionState.PERFECT,
    )
    // The compact variant is 20 dp shorter; the muted background shows wherever the artwork slot
    // draws nothing.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(if (isCompact) 330.dp else 350.dp)
            .clip(RoundedCornerShape(MonarchShape.hero)) 
            .background(MonarchColor.surfaceMuted),
        contentAlignment = Alignment.TopStart,
    ) {
        artwork()
        // The vertical scrim's stops at 0, 0.27 and 1 use the same dark tint with rising opacity,
        // so the bottom, where the text column sits, is darkest.
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(
                    Brush.verticalGradient(
                        colorStops = arrayOf(
                            0.00f to Color(0x24080B12),
                            0.27f to Color(0x73080B12),
                            1.00f to Color(0xF2080B12),
                        ),
                    ),
                ),
        )
        // Second scrim, darkest at the left edge and fading to transparent, which backs the
        // start-aligned text.
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(
                    Brush.horizontalGradient(
                        colors = listOf(Color(0x9C080B12), Color.Transparent),
                    ),
                ),
        )
        // Compact mode uses the HERO spacing token for padding and full mode uses XL.
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .padding(if (isCompact) MonarchSpacing.HERO else MonarchSpacing.XL),
            verticalArrangement = Arrangement.spacedBy(MonarchSpacing.MD),
        ) {
            Text(
                text = if (completed) "COMPLETED JOURNEY" else "NOW PLAYING",
                color = MonarchColor.accentPrimary,
                style = MonarchType.label,
                letterSpacing = 1.5.sp,
            )
            Text(
                text = view?.game?.name ?: "Your next adventure",
                color = MonarchColor.textPrimary,
                style = MonarchType.heroTitle,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(MonarchSpacing.MD)) {
                // With no featured journey there is neither a platform badge nor a percentage, and
                // the progress bar below is skipped as well.
                if (main != null) {
                    MonarchPlatformBadge(main.version.platform)
                    Text("${main.journey.percentage}% COMPLETE", color = MonarchColor.textPrimary, style = MonarchType.label)
                } else {
                    Text("No active journey yet", color = MonarchColor.textSecondary, style = MonarchType.bodySecondary)
                }
                if (isOffline) MonarchOfflineState()
            }
            // Styling comes from exact string matches: "SAFE TO CONTINUE" is accent, "DO THIS
            // FIRST" and "POINT OF NO RETURN" are warnings, and any other text, including a change
            // in case, shows a plain pill.
            if (statusLabel != null) {
                MonarchStatusPill(
                    text = statusLabel,
                    accent = statusLabel == "SAFE TO CONTINUE",
                    warning = statusLabel == "DO THIS FIRST" || statusLabel == "POINT OF NO RETURN",
                )
            }
            if (main != null) {
                // Limited to 86% of the column width.
                MonarchProgressBar(
                    progress = main.journey.percentage,
                    modifier = Modifier.fillMaxWidth(0.86f),
                )
            }
            Row(horizontalArrangement = Arrangement.spacedBy(MonarchSpacing.SM), verticalAlignment = Alignment.Top) {
                // Enabled only when view is non-null, even if a journeyView was passed in. The
                // Roadmap button beside it is always enabled.
                MonarchPrimaryButton(
                    text = if (completed) "View Journey" else "Continue Playing",
                    onClick = onContinue,
                    enabled = view != null,
                    modifier = Modifier.weight(1f),
                )
                MonarchSecondaryButton("Roadmap", onRoadmap)
            }
        }
    }
}

/**
 * List order sets the order of the bar items. Each route is passed to onNavigate and matched
 * against MonarchNavIcon's branches; "profile" has no branch of its own and is drawn by else.
 */
val MonarchTabs = listOf(
    MonarchTab("Home", "home"),
    MonarchTab("Games", "games"),
    MonarchTab("Roadmap", "roadmap"),
    MonarchTab("Awards", "awards"),
    MonarchTab("Profile", "profile"),
)

/**
 * Material 3 navigation bar with flat tonal elevation. Selection is decided only by equality
 * between selectedRoute and each tab's route.
 */
@Composable
fun MonarchBottomNavigation(
    selectedRoute: String,
    onNavigate: (String) -> Unit,
) {
    NavigationBar(
        modifier = Modifier.fillMaxWidth(),
        containerColor = MonarchColor.backgroundSecondary,
        tonalElevation = 0.dp,
    ) {
        // The same equality sets both the item's selected flag and the icon's color. A tap on the
        // tab that is already selected still calls onNavigate with its route.
        MonarchTabs.forEach { tab ->
            NavigationBarItem(
                selected = tab.route == selectedRoute,
                onClick = { onNavigate(tab.route) },
                icon = { MonarchNavIcon(tab.route, tab.route == selectedRoute) },
                label = { Text(tab.label, style = MonarchType.label) },
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = MonarchColor.accentPrimary,
                    selectedTextColor = MonarchColor.accentPrimary,
                    indicatorColor = MonarchColor.surfaceElevated,
                    unselectedIconColor = MonarchColor.textMuted,
                    unselectedTextColor = MonarchColor.textSecondary,
                ),
            )
        }
    }
}

/**
 * Draws the tab icon in a 24 dp canvas. Every coordinate is a fraction of the canvas width or
 * height and every stroke is 2 dp, so the shapes scale with the canvas size.
 */
@Composable
private fun MonarchNavIcon(route: String, selected: Boolean) {
    val color = if (selected) MonarchColor.accentPrimary else MonarchColor.textMuted
    Canvas(modifier = Modifier.size(24.dp)) {
        val w = size.width
        val h = size.height
        // Any route not listed, including "profile", falls to the else drawing.
        when (route) {
            "games" -> {
                // Controller body: with w = 100 px the outline spans x from 8 to 92 and y from 28
                // to 76. The two crossing lines make a cross on the left, and the two dots sit on
                // the right.
                drawRoundRect(color, Offset(w * 0.08f, h * 0.28f), Size(w * 0.84f, h * 0.48f), CornerRadius(7.dp.toPx()), style = Stroke(2.dp.toPx()))
                drawLine(color, Offset(w * 0.28f, h * 0.53f), Offset(w * 0.48f, h * 0.53f), strokeWidth = 2.dp.toPx())
                drawLine(color, Offset(w * 0.38f, h * 0.43f), Offset(w * 0.38f, h * 0.63f), strokeWidth = 2.dp.toPx())
                drawCircle(color, 2.dp.toPx(), Offset(w * 0.7f, h * 0.46f))
                drawCircle(color, 2.dp.toPx(), Offset(w * 0.8f, h * 0.6f))
            }
            "roadmap" -> {
                // Two outlined rings at opposite corners, joined by a diagonal line that runs from
                // near the edge of one ring to near the edge of the other.
                drawCircle(color, w * 0.17f, Offset(w * 0.24f, h * 0.25f), style = Stroke(2.dp.toPx()))
                drawCircle(color, w * 0.17f, Offset(w * 0.74f, h * 0.77f), style = Stroke(2.dp.toPx()))
                drawLine(color, Offset(w * 0.36f, h * 0.36f), Offset(w * 0.63f, h * 0.65f), strokeWidth = 2.dp.toPx())
            }
            "awards" -> {
                // Ten points alternate between outer tips and inner corners, and close() joins the
                // last one back to the top tip to form a star outline.
                val path = Path().apply {
                    moveTo(w * 0.5f, h * 0.1f)
                    lineTo(w * 0.62f, h * 0.37f)
                    lineTo(w * 0.91f, h * 0.4f)
                    lineTo(w * 0.69f, h * 0.6f)
                    lineTo(w * 0.75f, h * 0.91f)
                    lineTo(w * 0.5f, h * 0.75f)
                    lineTo(w * 0.25f, h * 0.91f)
                    lineTo(w * 0.31f, h * 0.6f)
                    lineTo(w * 0.09f, h * 0.4f)
                    lineTo(w * 0.38f, h * 0.37f)
                    close()
                }
                // The round join keeps the sharp star tips from drawing spiked miter corners.
                drawPath(path, color, style = Stroke(2.dp.toPx(), join = StrokeJoin.Round))
            }
            "home" -> {
                // An open roof line left unclosed; round caps soften its two free ends.
                val path = Path().apply {
                    moveTo(w * 0.12f, h * 0.45f)
                    lineTo(w * 0.5f, h * 0.12f)
                    lineTo(w * 0.88f, h * 0.45f)
                }
                drawPath(path, color, style = Stroke(2.dp.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round))
                // The house body starts at h * 0.45, the same height where the roof ends, so the
                // two shapes meet.
                drawRoundRect(color, Offset(w * 0.26f, h * 0.45f), Size(w * 0.48f, h * 0.43f), CornerRadius(2.dp.toPx()), style = Stroke(2.dp.toPx()))
            }
            else -> {
                // Outlined circle for a head above an arc that acts as shoulders.
                drawCircle(color, w * 0.17f, Offset(w * 0.5f, h * 0.31f), style = Stroke(2.dp.toPx()))
                // Compose measures angles clockwise from the 3 o'clock position, so sweeping 140
                // degrees from 20 to 160 traces the lower part of the oval.
                drawArc(
                    color,
                    startAngle = 20f,
                    sweepAngle = 140f,
                    useCenter = false,
                    topLeft = Offset(w * 0.16f, h * 0.48f),
                    size = Size(w * 0.68f, h * 0.44f),
                    style = Stroke(2.dp.toPx(), cap = StrokeCap.Round),
                )
            }
        }
    }
}
