/*
 * Draws the cloud-backed home screen from a HomeCloudSnapshot: a hero banner at the top, then a
 * latest-unlocks strip, a goal card that opens a bottom sheet, and a recent-games strip.
 * HomeCloudScreen reads only the snapshot and the syncing flag, and keeps one piece of local
 * state, whether the goal sheet is open. HomeCloudHero picks the titles to show as backdrops and
 * cycles through them on a timer tied to the lifecycle. It also runs a tap-triggered card flip
 * that pauses both the cycling and the hover motion. Motion is turned off when the system animator
 * scale is zero or the build fingerprint contains "robolectric".
 */
package com.selmera.clean

import android.os.Build
import android.provider.Settings
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.selmera.clean.designsystem.tokens.MonarchColor
import com.selmera.clean.designsystem.tokens.MonarchType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Entry composable for the screen; it reads nothing but the snapshot and the syncing flag, so
 * every change to the data arrives as a new snapshot and a recomposition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeCloudScreen(
    snapshot: HomeCloudSnapshot,
    syncing: Boolean,
) {
    val context = LocalContext.current
    // Read once for the life of this composition, because remember has no keys, so changing the
    // animator scale while the screen is shown has no effect until the screen is composed again. A
    // missing setting counts as 1 (normal motion), and any exception counts as false.
    val reducedMotion = remember {
        runCatching {
            Settings.Global.getFloat(
                context.contentResolver,
                Settings.Global.ANIMATOR_DURATION_SCALE,
                1f,
            ) <= 0f
        }.getOrDefault(false)
    }
    // A fingerprint containing "robolectric", in any case, turns the pulse off even when the
    // system allows motion.
    val robolectric = Build.FINGERPRINT.contains("robolectric", ignoreCase = true)
    val motionEnabled = !reducedMotion && !robolectric
    // With motion on, the alpha swings between 0.65 and 1 and reverses every 650 ms; in every
    // other case it stays at 1, so the title is fully opaque.
    val syncAlpha = if (syncing && motionEnabled) {
        val syncPulse by rememberInfiniteTransition(label = "MONARCH sync pulse").animateFloat(
            0.65f,
            1f,
            infiniteRepeatable(tween(650), RepeatMode.Reverse),
            "Sync alpha",
        )
        syncPulse
    } else {
        1f
    }
    // Below 600 dp of screen width the layout switches to the compact sizes used throughout both
    // composables.
    val compact = LocalConfiguration.current.screenWidthDp < 600
    val platinumTitles = snapshot.platinumTitles
    val perfectTitles = snapshot.perfectTitles
    val verifiedGoalTitles = snapshot.verifiedGoalTitles
    val pad = if (compact) 16.dp else 30.dp
    // Plain remember, not rememberSaveable, so an open goal sheet closes again after a
    // configuration change.
    var expandedGoal by remember { mutableStateOf(false) }

    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(18.dp),
    ) {
        // Fixed height container, 340 dp compact and 425 dp wide, that the hero fills; the title
        // and sync label are drawn on top of it.
        Box(Modifier.fillMaxWidth().height(if (compact) 340.dp else 425.dp)) {
            HomeCloudHero(snapshot, reducedMotion, compact)
            Text(
                "MONARCH",
                Modifier.align(Alignment.TopStart).padding(start = pad, top = 26.dp),
                color = Color.White.copy(alpha = if (syncing && !reducedMotion) syncAlpha else 1f),
                style = MonarchType.screenTitle.copy(
                    fontSize = if (compact) 25.sp else 32.sp,
                    fontWeight = FontWeight.Black,
                    letterSpacing = 2.sp,
                ),
            )
            // The label sits at the top end and shows only while a sync runs.
            if (syncing) {
                Text(
                    "SYNCING CLOUD DATA",
                    Modifier.align(Alignment.TopEnd).padding(top = 34.dp, end = pad),
                    color = Color(0xFF9AB8F7),
                    style = MonarchType.caption,
                )
            }
        }

        // An error message takes precedence over the stale notice; the generic cached-data line
        // shows only when the snapshot is stale and error is null.
        if (snapshot.stale || snapshot.error != null) {
            Text(
                snapshot.error ?: "Cached account data · connect to refresh",
                Modifier.padding(horizontal = pad),
                color = Color(0xFFE2BC7A),
                style = MonarchType.caption,
            )
        }

        Column(
            Modifier.fillMaxWidth().padding(horizontal = pad),
            verticalArrangement = Arrangement.spacedBy(9.dp),
        ) {
            Text("LATEST UNLOCKS", color = Color.White, style = MonarchType.label)
            // An empty unlock list gets a text placeholder instead of an empty row.
            if (snapshot.unlocks.isEmpty()) {
                Text(
                    "No timestamp-verified trophy or achievement unlocks have been synced yet.",
                    color = Color.LightGray,
                    style = MonarchType.bodySecondary,
                )
            } else {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(11.dp)) {
                    // Compose lazy lists require unique keys, so two unlocks with the same id make
                    // the row throw.
                    items(snapshot.unlocks, key = { it.id }) { unlock ->
                        Column(
                            Modifier.width(78.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // Fixed 70 dp tile clipped to rounded corners, with the platform badge
                            // drawn over the art's bottom end corner.
                            Box(
                                Modifier
                                    .size(70.dp)
                                    .clip(RoundedCornerShape(11.dp))
                                    .border(1.dp, Color(0xFF415373), RoundedCornerShape(11.dp))
                            ) {
                                HomeCloudArtwork(unlock.art, Modifier.fillMaxSize())
                                Text(
                                    if (unlock.platform == "Steam") "S" else "PS",
                                    Modifier
                                        .align(Alignment.BottomEnd)
                                        .background(Color(0xFF101725))
                                        .padding(3.dp),
                                    color = Color.White,
                                    style = MonarchType.caption,
                                )
                            }
                            // Falls back to the game name when the unlock itself has no name.
                            Text(
                                unlock.name ?: unlock.game,
                                color = Color.LightGray,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = MonarchType.caption,
                            )
                            // earnedAt is read as epoch milliseconds and shown as month and day in
                            // US English, for example "Mar 5", in the device's default time zone.
                            // A new formatter is built for each item on every composition.
                            Text(
                                SimpleDateFormat("MMM d", Locale.US).format(Date(unlock.earnedAt)),
                                color = Color(0xFF91A5C4),
                                style = MonarchType.caption,
                            )
                        }
                    }
                }
            }
        }

        // Goal progress is a known minimum: verified PlayStation Platinums plus
        // Steam Perfect games, counted as unique titles.
        val goal = verifiedGoalTitles.size
        // clickable comes before padding in the chain, so taps anywhere on the card, padding
        // included, open the sheet.
        Column(
            Modifier.fillMaxWidth().padding(horizontal = pad)
                .clip(RoundedCornerShape(18.dp))
                .border(1.dp, Color(0xFF355582), RoundedCornerShape(18.dp))
                .background(Brush.horizontalGradient(listOf(Color(0xFF0A1A33), Color(0xFF102B53))))
                .clickable { expandedGoal = true }
                .padding(17.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text("ROAD TO 62", color = Color(0xFFB8C9EC), style = MonarchType.label)
            // The "+" marks the count as a lower bound, matching the caption below.
            Text(
                "$goal+ / 62",
                color = Color.White,
                style = MonarchType.statLarge,
            )
            // The bar shows the verified count divided by 62 and clamped to 0 to 1: 31 titles give
            // 0.5, and 70 give 1 rather than overflowing.
            LinearProgressIndicator(
                progress = { (verifiedGoalTitles.size / 62f).coerceIn(0f, 1f) },
                Modifier.fillMaxWidth().height(6.dp).clip(RoundedCornerShape(9.dp)),
                color = MonarchColor.accentPrimary,
                trackColor = Color(0xFF354660),
            )
            // The three counts come from separate lists. The unique count can be smaller than the
            // other two added together when a title appears in both.
            Text(
                "${platinumTitles.size} PS Platinums · ${perfectTitles.size} verified Steam Perfect · $goal unique games",
                color = Color(0xFFD1D8E5),
                style = MonarchType.caption,
            )
            Text(
                "Known minimum only · tap for titles",
                color = Color(0xFFAABCD7),
                style = MonarchType.caption,
            )
        }

        Column(
            Modifier.fillMaxWidth().padding(horizontal = pad),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Section for recently played titles, shown as portrait cards.
            Text("RECENT GAMES", color = Color.White, style = MonarchType.label)
            // An empty list shows an explanatory placeholder instead of the row.
            if (snapshot.recentPlayed.isEmpty()) {
                Text(
                    "No trustworthy last-played timestamps available. PlayStation trophy activity is not play history.",
                    color = Color.LightGray,
                    style = MonarchType.bodySecondary,
                )
            } else {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    items(
                        snapshot.recentPlayed,
                        key = { "${it.platform}${it.id}" },
                    ) { title ->
                        Column(Modifier.width(if(compact)135.dp else 180.dp), verticalArrangement=Arrangement.spacedBy(6.dp)) {
                            // Portrait art at 177 dp compact and 228 dp wide, clipped to rounded
                            // corners.
                            HomeCloudArtwork(title.art, Modifier.fillMaxWidth().height(if(compact)177.dp else 228.dp).clip(RoundedCornerShape(13.dp)), label="portrait")
                            Text(title.name, color=Color.White, style=MonarchType.bodySecondary, maxLines=2, overflow=TextOverflow.Ellipsis)
                            // Only a non-null lastPlayed earns the "confirmed" wording; otherwise
                            // the card is labelled as trophy activity.
                            Text(if (title.lastPlayed != null) "${title.platform} · last played confirmed" else "${title.platform} · trophy activity", color=Color(0xFF98AED0), style=MonarchType.caption)
                        }
                    }
                }
            }
        }

        // Trailing space so the last row clears the bottom edge when scrolled fully.
        Spacer(Modifier.height(18.dp))
    }

    // The sheet is declared outside the scrolling column, so it overlays the screen instead of
    // scrolling with it.
    if (expandedGoal) {
        ModalBottomSheet(
            onDismissRequest = { expandedGoal = false },
            containerColor = Color(0xFF111B2C),
        ) {
            Column(
                Modifier.fillMaxWidth().padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text("ROAD TO 62", color = Color.White, style = MonarchType.screenTitle)
                // Gives the same three counts as the goal card, in sentence form.
                Text(
                    "${platinumTitles.size} verified PlayStation Platinums and ${perfectTitles.size} Steam Perfect Games; ${verifiedGoalTitles.size} unique titles. Lifetime verified minimum; Steam backfill may increase it.",
                    color = Color.LightGray,
                )
                // An empty verified list gets a message in place of the title list.
                if (verifiedGoalTitles.isEmpty()) {
                    Text("No verified Platinum or Perfect completions in the synced title snapshot.", color = Color.LightGray)
                } else {
                    // The list is capped at 380 dp and scrolls on its own, so a long list doesn't
                    // push the close button off the sheet.
                    Column(
                        Modifier.heightIn(max = 380.dp).verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Top,
                    ) {
                        // One row per verified title, with a 48 dp thumbnail followed by the name,
                        // which takes the remaining width.
                        verifiedGoalTitles.forEach { title ->
                            Row(
                                Modifier.fillMaxWidth().padding(vertical = 5.dp),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.spacedBy(12.dp),
                            ) {
                                HomeCloudArtwork(title.art, Modifier.size(48.dp).clip(RoundedCornerShape(8.dp)))
                                Text(title.name, Modifier.weight(1f), color = Color.White)
                            }
                        }
                    }
                }
                // Closing by button clears the same flag as a swipe or outside-tap dismissal.
                TextButton(onClick = { expandedGoal = false }) { Text("CLOSE") }
            }
        }
    }
}

/**
 * Hero banner showing a backdrop, stacked preview cards and a front card for the active title; it
 * cycles titles on a timer and flips the card on tap.
 */
@Composable
private fun HomeCloudHero(
    snapshot: HomeCloudSnapshot,
    animationsDisabled: Boolean,
    compact: Boolean,
) {
    // The foreground flag follows this owner's lifecycle, so the rotation timer stops while the
    // screen is below STARTED.
    val owner = LocalLifecycleOwner.current
    // Seeded from the current lifecycle state so the first composition is correct before any event
    // arrives.
    var foreground by remember {
        mutableStateOf(owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
    }
    // Keyed on the owner, so a new owner removes the old observer and registers a fresh one. Every
    // lifecycle event re-reads the state instead of reading the event type.
    DisposableEffect(owner) {
        val observer = LifecycleEventObserver { _, _ ->
            foreground = owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        }
        owner.lifecycle.addObserver(observer)
        onDispose { owner.lifecycle.removeObserver(observer) }
    }

    // Hero candidates: recently played titles, otherwise the ten titles with
    // the newest trophy activity.
    val titles = snapshot.titles
    // Recomputed when the titles or the recently played list changes.
    val backdropChoices = remember(titles, snapshot.recentPlayed) {
        // Recently played titles win outright; only when that list is empty are titles with a
        // lastTrophy value sorted newest first and cut to ten.
        snapshot.recentPlayed.ifEmpty {
            snapshot.titles.filter { it.lastTrophy != null }
                .sortedByDescending { it.lastTrophy }.take(10)
        }
    }
    // Saveable, so the current slot survives a configuration change. It can then point past the
    // end of a shorter list, which the modulo below handles.
    var selectedHeroSlot by rememberSaveable { mutableIntStateOf(0) }
    // Coercing the size to at least 1 avoids a modulo by zero. With three choices, slot 4 maps to
    // index 1. With no choices, getOrNull gives null and the featured title is used, which may
    // itself be null.
    val active = backdropChoices.getOrNull(selectedHeroSlot % backdropChoices.size.coerceAtLeast(1))
        ?: snapshot.featured
    // Scope bound to this composable; flip coroutines launched from it are cancelled when the hero
    // leaves composition.
    val scope = rememberCoroutineScope()
    // Shared flag that blocks new flips and pauses the rotation timer and the hover offset; it is
    // handed to homeCloudHeroFlip along with the rotation.
    val flipping = remember { mutableStateOf(false) }
    // Holds the card's Y rotation in degrees, which decides below whether the back face is drawn.
    val rotation = remember { Animatable(0f) }
    // The float swings between -4 and 4 dp every 2300 ms and reverses; with motion off it is fixed
    // at 0.
    val hovering = if (!animationsDisabled && !Build.FINGERPRINT.contains("robolectric", true)) {
        val infinite = rememberInfiniteTransition(label = "Cloud hero float")
        infinite.animateFloat(
            -4f,
            4f,
            infiniteRepeatable(tween(2_300), RepeatMode.Reverse),
            "Front float",
        ).value
    } else 0f

    // Advance to the next title every 8 seconds while the app is in the
    // foreground, unless a flip is running or there is nothing to rotate to.
    LaunchedEffect(selectedHeroSlot, foreground, flipping.value, backdropChoices.size) {
        // Any change to the slot, foreground state, flip flag or list size restarts this effect.
        // The early return therefore just waits until one of those changes again.
        if (!foreground || flipping.value || backdropChoices.size <= 1) return@LaunchedEffect
        // The delay is cancelled if a key changes first, so leaving the foreground or starting a
        // flip stops the pending advance.
        delay(HomeMotionRules.DWELL_MILLIS)
        // Wraps around: with three choices, slot 2 advances to 0.
        selectedHeroSlot = (selectedHeroSlot + 1) % backdropChoices.size
    }

    // Layers from back to front: backdrop art, dark gradient scrim, then the empty-state text or
    // the card stack.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Card stack height, 194 dp compact and 286 dp wide.
        val heroHeight = if (compact) 194.dp else 286.dp

        // Local function so the card's click handler can be passed as a function reference.
        fun flip() {
            if (!flipping.value) {
                // One full turn that ends on the front face; further taps, the 8 second rotation
                // timer and the hover offset wait until it finishes.
                scope.launch { homeCloudHeroFlip(rotation, animationsDisabled, flipping) }
            }
        }

        // The backdrop is skipped entirely when there is no active title.
        if (active != null) {
            // The crossfade is keyed on the id; each id is looked up again in the choices and
            // falls back to active, because a featured title may not be in the list. A duration of
            // 0 makes the change instant when animations are off.
            Crossfade(
                active.id,
                animationSpec = tween(if (animationsDisabled) 0 else 500),
                label = "Cloud backdrop",
            ) { id ->
                HomeCloudArtwork(
                    (backdropChoices.firstOrNull { title -> title.id == id } ?: active).landscapeArt,
                    Modifier.fillMaxSize(), null, "hero",
                )
            }
        }

        // Scrim that darkens the backdrop, mostly translucent at the top and opaque at the bottom,
        // so the text on top stays readable.
        Box(
            Modifier.fillMaxSize().background(
                Brush.verticalGradient(
                    listOf(Color(0xB3080C17), Color(0xB8080C17), Color(0xFF080C14)),
                ),
            ),
        )

        // Shown only when there are no backdrop choices and no featured title.
        if (active == null) {
            Text(
                "Connect Steam or PlayStation to see your gaming journey",
                Modifier.align(Alignment.Center).padding(20.dp),
                color = Color.White,
            )
        } else {
            // Each preview card is inset 7 dp more per step and raised 6 dp more per step: the
            // first by 7 and 6 dp, the second by 14 and 12 dp.
            Box(
                Modifier.fillMaxWidth().padding(horizontal = if (compact) 15.dp else 30.dp).height(heroHeight)
                    .align(Alignment.BottomCenter),
                Alignment.Center,
            ) {
                // Up to two following titles peek out as stacked cards behind the front card.
                backdropChoices.drop(1).take(2).forEachIndexed { peek, _ ->
                    Box(
                        Modifier.fillMaxSize().padding(horizontal = ((peek + 1) * 7).dp)
                            .offset(0.dp, -((peek + 1) * 6).dp)
                            .clip(RoundedCornerShape(18.dp)).background(Color(0xFF111B2B))
                            .border(1.dp, Color(0xFF40506B), RoundedCornerShape(18.dp)),
                    )
                }

                // The new card slides up from a fifth of its height below while the old one leaves
                // upward by its full height; both durations drop to 0 when animations are off.
                AnimatedContent(
                    targetState = active.id,
                    transitionSpec = {
                        (
                            slideInVertically(tween(if (animationsDisabled) 0 else 570)) { it / 5 } + fadeIn()
                            ) togetherWith (
                            slideOutVertically(tween(if (animationsDisabled) 0 else 450)) { -it } + fadeOut()
                            )
                    },
                    label = "Cloud upward hero",
                ) { entering ->
                    val card = backdropChoices.firstOrNull { it.id == entering } ?: active
                    Box(
                        Modifier.fillMaxSize()
                            .graphicsLayer {
                                // The hover offset is in dp and is converted to pixels here; it is
                                // zeroed during a flip so the card turns in place.
                                translationY = if (!animationsDisabled && !flipping.value) hovering.dp.toPx() else 0f
                                // Rotation is forced to 0 when animations are off, so the card
                                // never shows its back face then.
                                rotationY = if (animationsDisabled) 0f else rotation.value
                                // Scaling the camera distance by density keeps the perspective of
                                // the turn similar across screen densities.
                                cameraDistance = 28f * density
                            }
                            .clip(RoundedCornerShape(19.dp))
                            .border(1.dp, Color(0xFF6584A9), RoundedCornerShape(19.dp))
                            .clickable(onClick = ::flip),
                    ) {
                        // The back face shows only mid-flip, strictly between 90 and 270 degrees:
                        // at 180 the back art is drawn, at 45 or exactly 90 the front.
                        if (flipping.value && rotation.value > 90f && rotation.value < 270f) {
                            // Back face: mirrored so the art reads correctly while the card is turned.
                            val backArt = card.landscapeArt ?: if (card.platform == "Steam") {
                                "https://cdn.cloudflare.steamstatic.com/steam/apps/${card.id}/header.jpg"
                            } else {
                                // For a non-Steam card with no landscapeArt, the back face reuses
                                // the portrait art; for a Steam card it builds a header image
                                // address from the card id.
                                card.art
                            }
                            HomeCloudArtwork(backArt, Modifier.fillMaxSize().graphicsLayer { rotationY = 180f }, null, "hero")
                        } else {
                            // Front face: portrait art on the left, with text details taking the
                            // remaining width.
                            Row(
                                Modifier.fillMaxSize().background(
                                    Brush.horizontalGradient(listOf(Color(0xF00D192C), Color(0xF009101C))),
                                ).padding(if (compact) 10.dp else 18.dp),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.spacedBy(if (compact) 12.dp else 22.dp),
                            ) {
                                // Portrait art 120 dp wide compact and 190 dp wide, at full card
                                // height.
                                HomeCloudArtwork(
                                    card.art,
                                    Modifier.width(if (compact) 120.dp else 190.dp).fillMaxHeight()
                                        .clip(RoundedCornerShape(11.dp)),
                                    null, "hero-portrait",
                                )
                                Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(9.dp)) {
                                    // Platform in upper case as a small label above the title.
                                    Text(card.platform.uppercase(), color = Color(0xFF9EB9F1), style = MonarchType.caption)
                                    Text(
                                        card.name, color = Color.White, style = MonarchType.cardTitle.copy(
                                            fontSize = if (compact) 18.sp else 25.sp,
                                        ),
                                        overflow = TextOverflow.Ellipsis, maxLines = 3,
                                    )
                                    // A progress bar and percentage appear only when progress is
                                    // known; otherwise a not-verified note takes their place.
                                    if (card.progress != null) {
                                        LinearProgressIndicator({
                                            // Clamped to 0 to 100 before conversion to a fraction,
                                            // so 135 fills the bar fully; the percentage text
                                            // below shows the raw value.
                                            card.progress.coerceIn(0, 100) / 100f
                                        }, Modifier.fillMaxWidth(), color = MonarchColor.accentPrimary)
                                        Text(
                                            "${card.progress}% trophies", color = Color.White,
                                            style = MonarchType.caption,
                                        )
                                    } else {
                                        Text(
                                            "Achievement completion not yet verified", color = Color.LightGray,
                                            style = MonarchType.caption,
                                        )
                                    }
                                    // The count needs only total; a missing earned value is shown
                                    // as 0, for example "0 / 40 trophies".
                                    Text(
                                        if (card.total != null) {
                                            "${card.earned ?: 0} / ${card.total} trophies"
                                        } else {
                                            "Trophy count unavailable"
                                        }, color = Color.LightGray, style = MonarchType.caption,
                                    )
                                    // Any non-null lastPlayed gives "Recently played"; otherwise
                                    // the card notes that it reflects trophy activity.
                                    Text(
                                        card.lastPlayed?.let { "Recently played" }
                                            ?: "Recent trophy activity · not playtime",
                                        color = Color(0xFFA8BCE1), style = MonarchType.caption,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
