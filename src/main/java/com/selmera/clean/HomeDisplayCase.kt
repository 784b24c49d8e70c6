/*
 * Draws the home screen's display case: the first candidate game as a large card that can flip
 * between a front and a reverse image, with up to two later candidates stacked behind it and
 * buttons to flip or advance. All artwork comes from the view model's media delivery and is loaded
 * again whenever `mediaReady` emits a new value. While a render is missing or has no bitmap, a
 * bundled fallback drawable is shown instead. Advancing passes the second candidate's journey id
 * to `onNext`, and the card only animates once the caller's list puts a new game first.
 */
package com.selmera.clean

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.selmera.clean.designsystem.components.MonarchPrimaryButton
import com.selmera.clean.designsystem.components.MonarchSecondaryButton
import com.selmera.clean.designsystem.tokens.MonarchColor
import com.selmera.clean.designsystem.tokens.MonarchShape
import com.selmera.clean.designsystem.tokens.MonarchSpacing
import com.selmera.clean.designsystem.tokens.MonarchType
import com.selmera.clean.designsystem.tokens.monarchMotionMillis

/**
 * Shows one cached artwork for a game, slot and variant. `produceState` starts at null and
 * restarts its load whenever any key changes, including `mediaVersion`, so new media can replace
 * an image that was already drawn.
 */
@Composable
fun HomeCachedArtwork(vm: MonarchViewModel, gameId: String, slot: ArtworkSlot, variant: MediaVariantKind, modifier: Modifier = Modifier) {
    val mediaVersion by vm.mediaReady.collectAsState()
    val render by produceState<MediaRender?>(null, gameId, slot, variant, mediaVersion) {
        value = vm.graph.mediaDelivery.load(ArtworkResolutionRequest(gameId, slot = slot, variant = variant))
    }
    // The fallback covers both cases: the load has not finished yet, or it returned no render or
    // no bitmap.
    render?.bitmap?.let { bitmap -> Image(bitmap.asImageBitmap(), "Cached game artwork", modifier, contentScale = ContentScale.Crop) } ?: Image(painterResource(R.drawable.artwork_fallback), "Artwork fallback", modifier, contentScale = ContentScale.Crop)
}

/**
 * Takes `candidates[0]` as the shown game and `candidates[1]` as the target of the next-game
 * button; the 1st and 2nd later candidates also fill the stack behind it.
 */
@Composable
fun HomeDisplayCase(
    model: MonarchViewModel,
    candidates: List<HomeCurrentGame>,
    onNext: (String) -> Unit,
    compact: Boolean,
    modifier: Modifier = Modifier,
) {
    // An empty list makes the composable emit nothing.
    val primary = candidates.firstOrNull() ?: return
    val width = if (compact) 246.dp else 335.dp
    val height = if (compact) 298.dp else 340.dp
    val motion = monarchMotionMillis(MotionCategory.STANDARD)
    // A motion value of 0 makes the flip instant. Otherwise the value is doubled and clamped: 100
    // gives 350, 250 gives 500, and 400 gives 650.
    val flipDuration = if (motion == 0) 0 else (motion * 2).coerceIn(350, 650)
    // Keyed on the journey id, so a new primary journey always starts on the front face.
    var revealReverse by remember(primary.journey.journey.id) { mutableStateOf(false) }
    val rotationY by animateFloatAsState(if (revealReverse) 180f else 0f, tween(flipDuration, easing = FastOutSlowInEasing), label = "MONARCH case flip")
    // These are kept as State holders rather than plain values so they can go into the
    // `AnimatedContent` target. That way the outgoing content keeps reading its own game's holders
    // while the new game's holders load.
    val coverState = remember(primary.game.game.id) { mutableStateOf<MediaRender?>(null) }
    val reverseState = remember(primary.game.game.id) { mutableStateOf<MediaRender?>(null) }
    var cover by coverState
    var reverse by reverseState
    val mediaVersion by model.mediaReady.collectAsState()
    // Loads the cover and then the reverse, one after the other. A change of game or of
    // `mediaVersion` cancels the running effect and starts it again.
    LaunchedEffect(primary.game.game.id, mediaVersion) {
        cover = model.graph.mediaDelivery.load(ArtworkResolutionRequest(primary.game.game.id, slot = ArtworkSlot.PRIMARY_COVER, variant = MediaVariantKind.CARD))
        reverse = model.graph.mediaDelivery.load(ArtworkResolutionRequest(primary.game.game.id, slot = ArtworkSlot.SHOWCASE_FLIP, variant = MediaVariantKind.SHOWCASE_PHONE))
    }
    // Flipping is only allowed when both faces have a bitmap, so the reverse side never falls back
    // to the placeholder.
    val reverseAvailable = cover?.bitmap != null && reverse?.bitmap != null
    val candidateIds = candidates.map { it.game.game.id }
    // Prefetches the primary game plus up to three following candidates (indices 1 to 3). The
    // effect reruns whenever the list of ids changes.
    LaunchedEffect(primary.game.game.id, candidateIds) { model.prefetchMedia(primary.game.game.id, candidates.drop(1).take(3).map { it.game.game.id }) }
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(MonarchSpacing.SM), horizontalAlignment = Alignment.CenterHorizontally) {
        Box(Modifier.fillMaxWidth().height(height), contentAlignment = Alignment.Center) {
            // Up to two upcoming candidates stacked behind the current card, shrinking with depth.
            (minOf(2, candidates.size - 1) downTo 1).forEach { index ->
                val scale = 1f - index * 0.075f
                // With three or more candidates the loop draws index 2 and then index 1, so the
                // nearer card ends up on top. Index 1 is scaled to 0.925 and lifted 15dp; index 2
                // is scaled to 0.85 and lifted 30dp. With only one candidate the range 0 downTo 1
                // is empty and no stack is drawn.
                Box(
                    Modifier.width(width).height(height - 32.dp).offset(y = (-(index * 15)).dp)
                        .graphicsLayer(scaleX = scale, scaleY = scale)
                        .clip(RoundedCornerShape(MonarchShape.card)).background(MonarchColor.surfaceElevated)
                        .border(1.dp, MonarchColor.divider, RoundedCornerShape(MonarchShape.card)),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Uses thumbnails for the background cards, then dims them with a scrim at
                    // 0.39 alpha.
                    HomeCachedArtwork(model, candidates[index].game.game.id, ArtworkSlot.PRIMARY_COVER, MediaVariantKind.THUMBNAIL, Modifier.matchParentSize())
                    Box(Modifier.matchParentSize().background(MonarchColor.scrim.copy(alpha = 0.39f)))
                }
            }
            // The transition is keyed on the game id, so the card only animates when the primary
            // game changes; each content draws its own game and that game's renders, so the
            // outgoing card still shows the old game. Incoming content slides up from a third of
            // its height, and outgoing content leaves upward by half its height.
            AnimatedContent(
                targetState = Triple(primary, coverState, reverseState),
                contentKey = { it.first.game.game.id },
                transitionSpec = {
                    (slideInVertically(tween(motion)) { it / 3 } + fadeIn(tween(motion))) togetherWith
                        (slideOutVertically(tween(motion)) { -it / 2 } + fadeOut(tween(motion)))
                },
                label = "Display case advances upward",
            ) { (shown, shownCover, shownReverse) ->
                Box(
                    Modifier.width(width).height(height - 22.dp).graphicsLayer {
                        // The rotation comes from the outer animation, so both the outgoing and
                        // the incoming content turn together.
                        this.rotationY = rotationY
                        // Multiplying by density keeps the perspective depth the same on screens
                        // of different densities.
                        cameraDistance = 12f * density
                    }.clip(RoundedCornerShape(MonarchShape.card)).background(MonarchColor.surfaceElevated)
                        .border(1.dp, MonarchColor.accentPrimary.copy(alpha = 0.36f), RoundedCornerShape(MonarchShape.card)),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Past 90 degrees the back of the card faces the viewer, so the reverse render
                    // is drawn. It is counter-rotated by 180 degrees so it does not appear
                    // mirrored.
                    val showingReverse = rotationY > 90f
                    // Reading `.value` here means this content recomposes when a load completes,
                    // even after the transition.
                    val display = if (showingReverse) shownReverse.value else shownCover.value
                    display?.bitmap?.let {
                        Image(it.asImageBitmap(), if (showingReverse) "Reverse showcase artwork" else "Front cover artwork", Modifier.matchParentSize().graphicsLayer { this.rotationY = if (showingReverse) 180f else 0f }, contentScale = ContentScale.Crop)
                    } ?: Image(painterResource(R.drawable.artwork_fallback), "Artwork fallback", Modifier.matchParentSize(), contentScale = ContentScale.Crop)
                    // The gradient starts at 35% of the full case height, for example 119dp of
                    // 340dp, and darkens toward the bottom so the text stays readable.
                    Box(Modifier.matchParentSize().background(Brush.verticalGradient(listOf(Color.Transparent, MonarchColor.scrim), startY = with(LocalDensity.current) { height.toPx() } * 0.35f)))
                    Column(
    Modifier.align(Alignment.BottomStart).padding(MonarchSpacing.LG),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
                        Text(shown.game.game.name, color = MonarchColor.textPrimary, maxLines = 2, style = MonarchType.cardTitle)
                        // Shows the journey's platform and its completion percentage.
                        Text("${shown.journey.version.platform} • ${shown.journey.journey.percentage}%", color = MonarchColor.accentPrimary, style = MonarchType.label)
                    }
                }
            }
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            // The label names the face the tap will show. The button stays disabled until both
            // faces have loaded.
            MonarchSecondaryButton(if (revealReverse) "Cover" else "Flip card", { revealReverse = !revealReverse }, enabled = reverseAvailable)
            Spacer(Modifier.width(MonarchSpacing.MD))
            // With one candidate the button is disabled and its action does nothing. Otherwise it
            // resets the flip first, so the next card appears front side up, and then passes the
            // second candidate's journey id to `onNext`.
            MonarchPrimaryButton(if (candidates.size > 1) "Next game ↑" else "Current game", { if (candidates.size > 1) { revealReverse = false; onNext(candidates[1].journey.journey.id) } }, enabled = candidates.size > 1)
        }
    }
}
