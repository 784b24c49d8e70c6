/*
 * Robolectric tests for the media path of AppGraph: seeding of selections and variants, decoding
 * of bundled drawables per slot and size, manual cover locks, engine failure and recovery, memory
 * and disk caching, prefetch, and three screens driven through the Compose rule. A fresh AppGraph
 * is built before each test, and setup waits until media reports ready and room health reaches
 * READY, so every test starts from the seeded state. Loads go through a helper that blocks on
 * media.load. The metrics counters add up across all loads on one graph, so count assertions
 * depend on the order of loads within a test.
 */
package com.selmera.clean

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MediaTest {
    @get:Rule val compose = createComposeRule()
    /**
     * Set in start() before each test; media below reads it through a getter, so it follows
     * whichever graph the current test built.
     */
    private lateinit var graph: AppGraph
    private val media get() = graph.mediaDelivery

    /** Starts the app's graph and waits until media is seeded and every engine has started. */
    @Before fun start() = runBlocking {
        graph = AppGraph(RuntimeEnvironment.getApplication())
        // Fails the setup after 30 s instead of hanging if seeding or an engine start never
        // finishes; first { it } suspends until ready emits true.
        withTimeout(30_000) {
            media.ready.first { it }
            graph.registry.roomHealth.first { it == EngineStatus.READY }
        }
        // Makes start() return Unit, which JUnit needs of a @Before method; without it the
        // function would return the EngineStatus from the last first call.
        Unit
    }

    /**
     * Blocks on one media load with the second request field null; the variant defaults to CARD.
     */
    private fun load(game: String, slot: ArtworkSlot, kind: MediaVariantKind = MediaVariantKind.CARD) =
        runBlocking { media.load(ArtworkResolutionRequest(game, null, slot, kind)) }

    /**
     * Formats a render as width x height; the !! throws if the render carries no bitmap, so it is
     * only used on loads that decoded.
     */
    private fun size(render: MediaRender) = "${render.bitmap!!.width}x${render.bitmap!!.height}"

    @Test fun startupSeedsBundledMediaAndReportsReady() = runBlocking {
        // The slots are compared as an ordered list, so any change in the order that selections
        // returns fails this line.
        assertEquals(listOf("AMBIENT_BACKGROUND", "PRIMARY_COVER", "SHOWCASE_FLIP"), media.selections.selections("re4").map { it.slot })
        assertEquals(setOf("THUMBNAIL", "CARD", "FULL"), media.selections.variants("batman:cover").map { it.kind }.toSet())
        assertEquals(EngineStatus.READY, graph.registry.media.health.value)
    }

    /**
     * Each slot and variant pair decodes to its own size: the re4 cover at FULL is 66x99, while a
     * later test reads the same cover at CARD from disk as 44x66.
     */
    @Test fun eachSlotDecodesItsBundledDrawable() {
        val cover = load("re4", ArtworkSlot.PRIMARY_COVER, MediaVariantKind.FULL)
        assertEquals(MediaResolveStatus.READY_BUNDLED, cover.status)
        assertEquals("re4:cover" to "66x99", cover.asset!!.assetId to size(cover))
        assertEquals("128x72", size(load("re4", ArtworkSlot.SHOWCASE_FLIP, MediaVariantKind.FULL)))
        assertEquals("96x54", size(load("batman", ArtworkSlot.AMBIENT_BACKGROUND, MediaVariantKind.HERO_PHONE)))
        // Trophy backgrounds have no selection of their own and borrow the ambient artwork.
        val trophy = load("blackflag", ArtworkSlot.TROPHY_BACKGROUND, MediaVariantKind.HERO_TABLET)
        assertEquals("blackflag:ambient" to "144x81", trophy.asset!!.assetId to size(trophy))
    }

    @Test fun shellArtworkGivesEachSeededGameItsCover() = runBlocking {
        val covers = listOf("re4", "batman", "blackflag").map { graph.registry.media.image(it, null, ArtworkSlot.PRIMARY_COVER) }
        assertEquals(listOf(R.drawable.art_re4_cover, R.drawable.art_batman_cover, R.drawable.art_blackflag_cover), covers)
        // A slot without a manifest row, or a row naming no drawable, gives the fallback.
        graph.database.dao().saveArtwork(listOf(ArtworkEntity("x1", "re4", null, "TROPHY_BACKGROUND", "art_missing", 1)))
        assertEquals(R.drawable.artwork_fallback, graph.registry.media.image("re4", null, ArtworkSlot.TROPHY_BACKGROUND))
        assertEquals(R.drawable.artwork_fallback, graph.registry.media.image("unknown", null, ArtworkSlot.PRIMARY_COVER))
    }

    @Test fun manualCoverLockIsStoredAndCleared() = runBlocking {
        // selectionKey builds the key the stored selection rows carry, so this slot's row can be
        // picked out of all of batman's selections.
        val key = selectionKey("batman", null, ArtworkSlot.PRIMARY_COVER)
        media.lockManualPrimary("batman", "batman:cover", true)
        val locked = media.selections.selections("batman").first { it.selectionKey == key }
        assertTrue(locked.lockedByUser && locked.manualOverrideAt > 0)
        // While locked, an automatic approval is refused.
        assertEquals(false, media.selections.approve("batman", null, ArtworkSlot.PRIMARY_COVER, "batman:cover"))
        media.lockManualPrimary("batman", "batman:cover", false)
        assertEquals(false, media.selections.selections("batman").first { it.selectionKey == key }.lockedByUser)
    }

    @Test fun brokenArtworkFallsBackWhileGamesStayListedAndRecovers() = runBlocking {
        // Only the artwork engine is failed: media health turns ERROR and covers fall back, while
        // the games list keeps its three seeded games and room health stays READY.
        graph.registry.fail("Artwork")
        assertEquals(EngineStatus.ERROR, graph.registry.media.health.value)
        assertEquals(R.drawable.artwork_fallback, graph.registry.media.image("re4", null, ArtworkSlot.PRIMARY_COVER))
        assertEquals(3, graph.games.games.first().size)
        assertEquals(EngineStatus.READY, graph.registry.roomHealth.value)
        graph.registry.restore("Artwork")
        assertEquals(EngineStatus.READY, graph.registry.media.health.value)
        assertEquals(R.drawable.art_re4_cover, graph.registry.media.image("re4", null, ArtworkSlot.PRIMARY_COVER))
    }

    @Test fun loadsComeFromMemoryThenDiskAfterValidation() {
        assertEquals(MediaResolveStatus.READY_BUNDLED, load("re4", ArtworkSlot.PRIMARY_COVER).status)
        // The first load misses the caches and decodes the bundled drawable; the same request
        // again is served from memory.
        assertEquals(MediaResolveStatus.READY_MEMORY, load("re4", ArtworkSlot.PRIMARY_COVER).status)
        // Dropping the memory cache sends the third load to the disk copy, which decodes at 44x66.
        media.clearMemoryForValidation()
        val disk = load("re4", ArtworkSlot.PRIMARY_COVER)
        assertEquals(MediaResolveStatus.READY_DISK to "44x66", disk.status to size(disk))
        val m = media.metrics.value
        // Three loads give one miss, one memory hit and one disk hit, and the last status recorded
        // is DISK.
        assertEquals(listOf(1L, 1L, 1L, "DISK"), listOf(m.memoryHits, m.diskHits, m.cacheMisses, m.lastStatus))
        assertTrue(m.diskBytes > 0)
    }

    @Test fun missingOrUnhealthyAssetsFallBack() = runBlocking {
        // An unknown game gets the 64x64 fallback image, the first of the three fallbacks counted
        // at the end.
        val unknown = load("unknown", ArtworkSlot.PRIMARY_COVER)
        assertEquals(MediaResolveStatus.FALLBACK to "64x64", unknown.status to size(unknown))
        val dao = graph.database.dao()
        // Marking the showcase asset QUARANTINED makes its load fall back although its drawable
        // still exists; this is the second fallback.
        dao.upsertMediaAsset(dao.mediaAsset("re4:showcase")!!.copy(healthState = MediaAssetHealth.QUARANTINED.name))
        assertEquals(MediaResolveStatus.FALLBACK, load("re4", ArtworkSlot.SHOWCASE_FLIP).status)
        // An asset whose drawable is gone falls back too, rather than failing the load.
        dao.insertMediaVariants(listOf(MediaVariantEntity("re4:cover:CARD", "re4:cover", "media_missing", "CARD", 440, 660, "WEBP", 2)))
        assertEquals(MediaResolveStatus.FALLBACK, load("re4", ArtworkSlot.PRIMARY_COVER).status)
        // Unknown game, quarantined asset and missing drawable give three fallbacks.
        assertEquals(3L, media.metrics.value.fallbacks)
    }

    @Test fun prefetchWindowWarmsCoverThumbnailsAndCountsThem() = runBlocking {
        media.prefetchWindow("re4", listOf("batman", "blackflag"))
        // Waits on the metrics flow, up to 10 s, until the prefetch counter reaches 3: the re4
        // cover plus its two neighbours.
        withTimeout(10_000) { media.metrics.first { it.prefetches == 3L } }
        val thumb = load("batman", ArtworkSlot.PRIMARY_COVER, MediaVariantKind.THUMBNAIL)
        // The batman cover thumbnail was warmed by the prefetch, so the first direct load already
        // comes from memory at 22x33.
        assertEquals(MediaResolveStatus.READY_MEMORY to "22x33", thumb.status to size(thumb))
    }

    /**
     * Hosts a screen with the Robolectric application as LocalContext and its configuration, so
     * resources and strings resolve against the app.
     */
    private fun show(content: @Composable () -> Unit) = compose.setContent {
        val app = RuntimeEnvironment.getApplication()
        CompositionLocalProvider(LocalContext provides app, LocalConfiguration provides app.resources.configuration, content = content)
    }

    private fun await(text: String) = compose.awaitText(text)

    @Test fun artworkLabFlipsValidatesFromDiskAndLocksTheCover() {
        MainThread.start()
        val vm = MonarchViewModel(graph)
        show { ArtworkShowcaseScreen(vm) {} }
        // Media is ready before the games arrive; the default game still loads untouched.
        await("OFFLINE READY")
        // Selecting the game reloads its media; OFFLINE READY has to show again before the source
        // label is checked.
        compose.onNodeWithText("Resident Evil 4").performClick()
        await("OFFLINE READY")
        await("STEAM_PLATFORM_CURATED")
        compose.onNodeWithText("REVEAL ARTWORK").performScrollTo().performClick()
        await("RETURN TO COVER")
        compose.onNodeWithText("VALIDATE").performScrollTo().performClick()
        // VALIDATE has to reload at least three images from disk; the check polls the metrics, not
        // any text.
        compose.awaitReal("three disk hits") { media.metrics.value.diskHits >= 3 }
        // onNode needs exactly one toggleable node, the manual cover lock; clicking it stores the
        // lock, which the last line reads back from the selections store.
        compose.onNode(isToggleable()).performScrollTo().performClick()
        await("Manual selection locked")
        assertTrue(runBlocking { media.selections.selections("re4") }.first { it.slot == "PRIMARY_COVER" }.lockedByUser)
    }

    @Test fun diagnosticsBreaksAndRecoversArtwork() {
        MainThread.start()
        val vm = MonarchViewModel(graph)
        show { DiagnosticsScreen(vm) }
        // Break artwork fails the artwork engine; Recover has to bring media health back to READY.
        compose.onNodeWithText("Break artwork").performScrollTo().performClick()
        await("Simulated failure; local fallback active")
        compose.onNodeWithText("Recover").performScrollTo().performClick()
        compose.awaitReal("media READY") { graph.registry.media.health.value == EngineStatus.READY }
    }

    @Test fun motionLabShowsTokensAndAnimatesTheCard() {
        val vm = MonarchViewModel(graph)
        show { MotionScreen(vm) }
        compose.onNodeWithText("STANDARD: 260 ms").assertExists()
        // The toggle switches motion durations off, so STANDARD drops from 260 ms to 0 ms; Animate
        // card then shows the expanded state.
        compose.onNode(isToggleable()).performClick()
        await("STANDARD: 0 ms")
        compose.onNodeWithText("Animate card").performClick()
        await("Expanded / cinematic depth")
    }
}
