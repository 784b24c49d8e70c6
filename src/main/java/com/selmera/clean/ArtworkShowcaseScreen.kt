/*
 * Renders a browsable showcase of game artwork with a flip card, per-slot previews, a cover-lock
 * switch and live cache statistics. ArtworkShowcaseScreen reads games, media readiness and
 * diagnostics from the view model and loads four artwork slots for the selected game through the
 * graph's media delivery. The results are kept in per-game state that resets when the selection
 * changes. MediaPhoto draws each result, or a bundled fallback drawable when there is no bitmap.
 * The VALIDATE button and the lock switch trigger a reload by bumping a shared counter that keys
 * the load effect.
 */
package com.selmera.clean

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Palette shared by every composable in this file; the screen, panels, accents and text all draw
 * from these five values.
 */
private val mediaBackground = Color(0xFF080B11)
private val mediaPanel = Color(0xFF141B28)
private val mediaGold = Color(0xFFDCC18B)
private val mediaMuted = Color(0xFF9EA9BC)
private val mediaWhite = Color(0xFFF5F0EA)

/**
 * Draws a loaded render cropped around its selection's focal point, or the bundled fallback
 * drawable when the render or its bitmap is null.
 */
@Composable
private fun MediaPhoto(
    render: MediaRender?,
    modifier: Modifier,
    contentDescription: String,
    scale: ContentScale = ContentScale.Crop,
) {
    val selection = render?.selection
    // Maps a focal fraction in 0..1 to a bias in -1..1 via f*2-1, so 0.5 centres the crop, 0.25
    // gives -0.5, and an out-of-range 1.2 gives 1.4, which is clamped to 1. A missing selection
    // centres on both axes.
    val alignment =
        BiasAlignment(
            horizontalBias = ((selection?.focalX ?: 0.5) * 2 - 1).toFloat().coerceIn(-1f, 1f),
            verticalBias = ((selection?.focalY ?: 0.5) * 2 - 1).toFloat().coerceIn(-1f, 1f),
        )
    // The fallback branch covers both a null render and a render without a bitmap, so callers can
    // pass null to get the placeholder.
    if (render?.bitmap == null) {
        Image(
            painterResource(R.drawable.artwork_fallback),
            contentDescription,
            modifier,
            contentScale = ContentScale.Crop,
        )
    } else {
        Image(
            bitmap = render.bitmap.asImageBitmap(),
            contentDescription = contentDescription,
            modifier = modifier,
            alignment = alignment,
            contentScale = scale,
        )
    }
}

/**
 * Small bold, widely tracked label used as a heading above each section.
 */
@Composable
private fun SectionHint(text: String) {
    Text(
        text,
        color = mediaGold,
        fontSize = 10.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = 2.1.sp,
    )
}

/**
 * Collects view-model state, keeps one set of render slots for the selected game, and reloads them
 * whenever selection, readiness, width class or the force counter changes.
 */
@Composable
fun ArtworkShowcaseScreen(vm: MonarchViewModel, onBack: () -> Unit) {
    val games by vm.games.collectAsState()
    val ready by vm.mediaReady.collectAsState()
    val diagnostics by vm.mediaDiagnostics.collectAsState()
    // Only games whose id is in this set appear. If none of them is present, displayedGames is
    // empty and the screen shows only the placeholder text and diagnostics.
    val coverIds = setOf("re4", "batman", "blackflag")
    val displayedGames = games.filter { it.game.id in coverIds }
    var selectedId by rememberSaveable { mutableStateOf("blackflag") }
    // If the saved id is not among the displayed games, the first displayed game is used instead.
    // The id below then follows that game, not the stale saved value.
    val selected = displayedGames.firstOrNull { it.game.id == selectedId } ?: displayedGames.firstOrNull()
    val id = selected?.game?.id ?: selectedId
    // Keyed on id, so switching games discards the previous game's renders, flip state, lock flag
    // and status rather than showing them for the new game.
    var flipped by remember(id) { mutableStateOf(false) }
    var cover by remember(id) { mutableStateOf<MediaRender?>(null) }
    var showcase by remember(id) { mutableStateOf<MediaRender?>(null) }
    var ambient by remember(id) { mutableStateOf<MediaRender?>(null) }
    var trophy by remember(id) { mutableStateOf<MediaRender?>(null) }
    // Not keyed on id, so the counter survives game switches. Only its changes matter, as a key of
    // the load effect.
    var force by remember { mutableIntStateOf(0) }
    var manualLock by remember(id) { mutableStateOf(false) }
    var loadedStatus by remember(id) { mutableStateOf("WAITING") }
    val scope = rememberCoroutineScope()
    // This is a screen-width check in dp, separate from the 640 dp constraint check that sizes the
    // flip card below.
    val tabletWidth = LocalConfiguration.current.screenWidthDp >= 620
    val delivery = vm.graph.mediaDelivery
    // Builds a request for the current id. Each load call in the effect picks a variant from the
    // width class.
    fun req(slot: ArtworkSlot, kind: MediaVariantKind) = ArtworkResolutionRequest(id, slot = slot, variant = kind)

    // Reloads whenever the selected id, readiness, the VALIDATE/lock counter `force`, the width
    // class, or whether a game is selected changes; a new key cancels the running load, so results
    // from a previous game never land after a switch. Nothing loads until the view model reports
    // media ready and a game is actually selected.
    LaunchedEffect(id, ready, force, tabletWidth, selected != null) {
        // Clearing flipped here means a reload, including one from VALIDATE or the lock switch,
        // always starts on the cover face.
        if (!ready || selected == null) return@LaunchedEffect
        flipped = false
        // The three visible slots load in parallel and this scope returns only when all three have
        // finished, so `loadedStatus` below always reads settled cover and showcase results. The
        // trophy slot is loaded afterwards, one at a time, and does not hold up the card.
        coroutineScope {
            launch { cover = delivery.load(req(ArtworkSlot.PRIMARY_COVER, if (tabletWidth) MediaVariantKind.FULL else MediaVariantKind.CARD)) }
            launch { showcase = delivery.load(req(ArtworkSlot.SHOWCASE_FLIP, if (tabletWidth) MediaVariantKind.FULL else MediaVariantKind.SHOWCASE_PHONE)) }
            launch { ambient = delivery.load(req(ArtworkSlot.AMBIENT_BACKGROUND, if (tabletWidth) MediaVariantKind.HERO_TABLET else MediaVariantKind.HERO_PHONE)) }
        }
        trophy = delivery.load(req(ArtworkSlot.TROPHY_BACKGROUND, if (tabletWidth) MediaVariantKind.HERO_TABLET else MediaVariantKind.HERO_PHONE))
        // True only when a PRIMARY_COVER selection with no version id exists and is marked as
        // locked by the user. A missing entry, or a lockedByUser value other than true, yields
        // false.
        manualLock = delivery.selections.selections(id)
            .firstOrNull { it.slot == "PRIMARY_COVER" && it.versionId == null }?.lockedByUser == true
        loadedStatus = "${cover?.status?.name} / ${showcase?.status?.name}"
        // Prefetch runs only after all four slots have loaded, passing every displayed game id
        // along with the current one.
        vm.prefetchMedia(id, displayedGames.map { it.game.id })
    }
    // Both the status badge and the flip button depend on this, so flipping is possible only once
    // both faces have a render.
    val renderedReady = cover != null && showcase != null
    // Rekeying on flipped restarts the protection window on every flip. Leaving the composition or
    // changing the key cancels the delay, and the finally block still releases the keys.
    LaunchedEffect(id, flipped) {
        // The keys protected here are the ones released, even if a reload replaces the renders.
        val held = listOfNotNull(cover?.variant, showcase?.variant).map { "${it.variantKey}:v${it.cacheVersion}" }
        held.forEach { delivery.protect(it, true) }
        try {
            // 550 ms is slightly longer than the 490 ms flip tween, so both faces stay protected
            // for the whole animation.
            delay(550)
        } finally {
            held.forEach { delivery.protect(it, false) }
        }
    }
    // Animates rotation between 0 and 180 degrees. The card below reads this value to choose which
    // face to draw.
    val flip by animateFloatAsState(
        targetValue = if (flipped) 180f else 0f,
        animationSpec = tween(490, easing = FastOutSlowInEasing),
        label = "MONARCH artwork flip",
    )
    // Used to scale the camera distance, which graphicsLayer takes in pixels, so perspective looks
    // the same across screen densities.
    val density = LocalDensity.current.density

    Column(
        Modifier.fillMaxSize().background(mediaBackground).verticalScroll(rememberScrollState()).padding(horizontal = 18.dp, vertical = 19.dp),
        verticalArrangement = Arrangement.spacedBy(17.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("‹", Modifier.clickable { onBack() }.padding(end = 16.dp), color = mediaGold, fontSize = 30.sp)
            Column(Modifier.weight(1f)) {
                SectionHint("MONARCH  /  ARTWORK SYSTEM")
                Text("The Collection", color = mediaWhite, fontSize = 29.sp, fontWeight = FontWeight.ExtraBold)
                Text("Curated • Cached • Cinematic", color = mediaMuted, fontSize = 12.sp)
            }
            Text("V2.1", color = mediaGold, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
        }
        LazyRow(horizontalArrangement = Arrangement.spacedBy(9.dp)) {
            // Items are keyed by game id, so selection changes do not remount thumbnails. Tapping
            // one updates the saved selectedId, which rekeys all the per-game state above.
            items(displayedGames, key = { it.game.id }) { item ->
                val active = item.game.id == id
                val shape = RoundedCornerShape(9.dp)
                Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.width(78.dp).clickable { selectedId = item.game.id }) {
                    // Passing null always draws the fallback drawable here. Only the border width
                    // and colour mark the active game.
                    MediaPhoto(null, Modifier.size(76.dp, 108.dp).clip(shape).background(mediaPanel).border(if (active) 2.dp else 1.dp, if (active) mediaGold else Color(0xFF2A2D38), shape), item.game.name)
                    Text(item.game.name, color = if (active) mediaGold else mediaMuted, fontSize = 9.sp, textAlign = TextAlign.Center, maxLines = 2, modifier = Modifier.padding(top = 7.dp))
                }
            }
        }
        // The whole showcase block depends on a selected game; with none, the trailing elvis shows
        // the placeholder text instead.
        selected?.let { item ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    SectionHint("ARTWORK SHOWCASE   •   01 / 04")
                    Text(item.game.name, color = mediaWhite, fontSize = 19.sp, fontWeight = FontWeight.Bold, maxLines = 2)
                }
                Text(if (renderedReady) "OFFLINE READY" else "PREPARING", color = if (renderedReady) Color(0xFF86D5AF) else mediaGold, fontSize = 10.sp, fontWeight = FontWeight.Bold)
            }
            BoxWithConstraints(Modifier.fillMaxWidth()) {
                // For narrow widths the card is 62% of the width, for example 360 dp gives about
                // 223 dp. From 640 dp up it is fixed at 420 dp, and its height is half the
                // screen height clamped to 520..620 dp (the scrolling column leaves maxHeight
                // unbounded).
                val flipCardWidth = if (maxWidth < 640.dp) maxWidth * 0.62f else 420.dp
                val cardHeight = if (maxWidth < 640.dp) 330.dp else minOf(620.dp, maxOf(520.dp, LocalConfiguration.current.screenHeightDp.dp * 0.50f))
                // Example: with a density of 3.0 the camera distance is 40.5 px.
                Box(Modifier.align(Alignment.Center).width(flipCardWidth).height(cardHeight).graphicsLayer { rotationY = flip; cameraDistance = 13.5f * density }, contentAlignment = Alignment.Center) {
                    // The face switches at the 90 degree midpoint, where the card is edge-on and
                    // the swap is not visible.
                    val front = flip <= 90f
                    // After 90 degrees the outer layer mirrors the content, so the inner layer
                    // counter-rotates by 180 to read correctly. The back face is 82% as wide, for
                    // example 223 dp becomes about 183 dp.
                    Box(Modifier.graphicsLayer { rotationY = if (front) 0f else 180f }.width(if (front) flipCardWidth else flipCardWidth * 0.82f).fillMaxHeight()) {
                        val frontShape = RoundedCornerShape(12.dp)
                        val frontModifier = Modifier.fillMaxSize().clip(frontShape).border(1.362.dp, mediaGold, frontShape)
                        // The blurred, faint ambient layer is drawn only behind the cover face.
                        // The back face shows the showcase render alone.
                        if (front) MediaPhoto(ambient, Modifier.fillMaxSize().clip(frontShape).blur(18.dp).alpha(0.18f), "Ambient backdrop")
                        MediaPhoto(if (front) cover else showcase, frontModifier, item.game.name)
                    }
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                val buttonShape = RoundedCornerShape(14.dp)
                val primaryColors = ButtonDefaults.buttonColors(containerColor = mediaGold, contentColor = Color(0xFF171923))
                // The third positional argument is enabled, so the button stays disabled until
                // renderedReady.
                Button({ flipped = !flipped }, Modifier.weight(1f).height(49.dp), renderedReady, buttonShape, primaryColors) { Text(if (flipped) "RETURN TO COVER" else "REVEAL ARTWORK", fontSize = 12.sp, fontWeight = FontWeight.ExtraBold) }
                // Clears the delivery's memory cache and then bumps force, which restarts the load
                // effect.
                OutlinedButton({ delivery.clearMemoryForValidation() ; force++ }, Modifier.height(49.dp), shape = RoundedCornerShape(14.dp)) { Text("VALIDATE") }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                // Each of the four slots gets an equal-width tile. A slot that is still null shows
                // the fallback drawable.
                listOf("PRIMARY COVER" to cover, "SHOWCASE / FLIP" to showcase, "AMBIENT" to ambient, "TROPHY" to trophy).forEach { (label, render) ->
                    Column(Modifier.weight(1f).background(mediaPanel, RoundedCornerShape(10.dp)).padding(6.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                        MediaPhoto(render, Modifier.fillMaxWidth().height(56.dp).clip(RoundedCornerShape(6.dp)), label)
                        Text(label, color = mediaMuted, fontSize = 7.sp, maxLines = 2)
                    }
                }
            }
            Column(Modifier.fillMaxWidth().background(mediaPanel, RoundedCornerShape(16.dp)).padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                SectionHint("PROOF MODE  /  ARTWORK IDENTITY")
                Text(cover?.asset?.sourceType ?: "Pending trusted source", color = mediaWhite, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                // Each missing field gets its own placeholder, so this line renders before any
                // cover has loaded.
                Text("Manifest v${cover?.selection?.manifestVersion ?: "-"}   •   ${cover?.asset?.width ?: 0} × ${cover?.asset?.height ?: 0}   •   ${cover?.asset?.identityConfidence ?: "UNKNOWN"}", color = mediaMuted, fontSize = 11.sp)
                Text("Last Known Good: ${cover?.selection?.lastKnownGoodAssetId ?: "none"}", color = mediaMuted, fontSize = 11.sp)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(if (manualLock) "Manual selection locked" else "Auto curation allowed", Modifier.weight(1f), color = mediaWhite, fontSize = 11.sp)
                    // The switch shows manualLock, which is refreshed only by the reload that
                    // force++ triggers after the lock call finishes, not at the moment of the
                    // toggle. It is enabled only when media is ready and the cover has an asset.
                    Switch(manualLock, { enabled -> scope.launch { val asset = cover?.asset; if (asset != null) { delivery.lockManualPrimary(id, asset.assetId, enabled); force++ } } }, enabled = ready && cover?.asset != null)
                }
            }
        } ?: Text("No games in this local demonstration.", color = mediaMuted)
        Column(Modifier.fillMaxWidth().background(mediaPanel, RoundedCornerShape(16.dp)).padding(14.dp), verticalArrangement = Arrangement.spacedBy(9.dp)) {
            SectionHint("LIVE CACHE DIAGNOSTICS")
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                Metric("MEM", "${diagnostics.memoryHits}"); Metric("DISK", "${diagnostics.diskHits}")
                Metric("MISS", "${diagnostics.cacheMisses}"); Metric("PREFETCH", "${diagnostics.prefetches}")
            }
            // Disk usage is shown as diskBytes divided by 1024.
            Text("Last: ${diagnostics.lastStatus} • ${diagnostics.lastLoadMillis}ms • Disk ${diagnostics.diskBytes / 1024} KB", color = mediaMuted, fontSize = 11.sp)
            Text("Loaded: $loadedStatus  •  Fallbacks ${diagnostics.fallbacks}  •  LKG ${diagnostics.lastKnownGoodUses}", color = mediaMuted, fontSize = 10.sp)
        }
        Text("PREVIEW ONLY · Demo journeys are not live PSN / Steam data", color = mediaMuted, fontSize = 10.sp)
        Spacer(Modifier.height(10.dp))
    }
}

/**
 * Stacks a large value above a small label for the diagnostics row.
 */
@Composable private fun Metric(label: String, value: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(value, color = mediaWhite, fontSize = 19.sp, fontWeight = FontWeight.Bold)
        Text(label, color = mediaMuted, fontSize = 9.sp)
    }
}
