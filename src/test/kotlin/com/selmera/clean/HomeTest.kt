/*
 * Robolectric and Compose tests for the home hub: which journey is chosen, recent games, the
 * display case animation, yearly goals, and the checks on trusted plays and trophy imports. seeded
 * builds a full AppGraph and waits until seeding has produced games. It then builds a
 * HomeGamingHubRepository over the graph's parts with a clock fixed at now, so time-based checks
 * give the same result on every run. waitFor blocks for up to 20 seconds for the first flow value
 * that passes a check. trophy builds an unlock row that by default is a verified PS5 unlock of
 * Black Flag, one second before now.
 */
package com.selmera.clean

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import com.selmera.clean.designsystem.tokens.MonarchTheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule val compose = createComposeRule()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A fixed epoch time in milliseconds, used as both the repository clock and the base for every
     * timestamp in these tests.
     */
    private val now = 1_800_000_000_000L

    // The graph's own repository, but on a fixed clock.
    private fun seeded(): Pair<AppGraph, HomeGamingHubRepository> {
        val graph = AppGraph(app)
        // Waiting for the first non-empty game list means seeding has finished before any test
        // reads data.
        runBlocking { withTimeout(20_000) { graph.games.games.first { it.isNotEmpty() } } }
        // The clock lambda always returns now, so the five-minute skew checks below are exact.
        return graph to HomeGamingHubRepository(graph.database, graph.games, graph.intelligentRoadmaps, graph.spoilerRules) { now }
    }

    private fun <T> waitFor(flow: Flow<T>, check: (T) -> Boolean): T =
        runBlocking { withTimeout(20_000) { flow.first(check) } }

    private fun trophy(id: String, versionId: String = "blackflagps", platform: String = "PS5", verified: Boolean = true, gameId: String = "blackflag") =
        HomeTrophyUnlockRow(id, gameId, versionId, platform, "Trophy $id", now - 1_000, "GOLD", null, null, null, false, verified)

    @Test
    fun hubShowsSeededJourneyWithItsOwnUnlockCountAndOpenedGamesComeFirst() {
        MainThread.start()
        val (graph, repo) = seeded()
        // Two trusted unlocks for the chosen journey (Black Flag, the first unfinished title).
        runBlocking { assertTrue(repo.importTrustedTrophy(trophy("t1")) && repo.importTrustedTrophy(trophy("t2"))) }
        val vm = MonarchViewModel(graph)
        // Drawn inside an activity host, which provides the context, configuration and lifecycle. The
        // host is only created, not started, so the hero does not auto-cycle while the test idles.
        val host = Robolectric.buildActivity(ComponentActivity::class.java).create().get()
        // The last callback records an open whenever a game card is tapped; the click at the end
        // of the test relies on it.
        host.setContent { MonarchTheme { HomeGamingHubScreen(vm, {}, {}, {}, { vm.recordHomeGameOpen(it) }) } }
        compose.setContent { host.content!!() }
        // The test waits until the unlock count has loaded, not just the first hub state.
        val state = waitFor(vm.homeHub) { it.activeVerifiedUnlocks != null }
        // Black Flag's journey j4 is chosen.
        assertEquals("j4", state.chosen?.journey?.journey?.id)
        // The view model pins this year's target at start.
        assertEquals(62, waitFor(vm.homeHub) { it.goal != null }.goal?.target)
        compose.waitForIdle()
        compose.onAllNodesWithText("Assassin's Creed IV: Black Flag").onFirst().assertExists()
        // The active card stands in the bottom showcase, below the hero's title.
        val card = compose.onNodeWithText("✦ 2 VERIFIED UNLOCKS").fetchSemanticsNode().boundsInRoot
        // The card's top lies at or below the bottom of the MONARCH title.
        assertTrue(card.top >= compose.onNodeWithText("MONARCH").fetchSemanticsNode().boundsInRoot.bottom)
        // Before any open is recorded, the recent list shows its empty message.
        compose.onNodeWithText("No recent game activity").assertExists()

        vm.recordHomeGameOpen("batman")
        waitFor(vm.homeHub) { it.recentGames.size == 1 }
        vm.recordHomeGameOpen("re4")
        // The newer open comes first: re4 was opened after batman.
        assertEquals(listOf("re4", "batman"), waitFor(vm.homeHub) { it.recentGames.size == 2 }.recentGames.map { it.game.game.id })
        // Tapping the older card records that open, so it moves to the top.
        compose.waitForIdle()
        // Scrolling the first scrollable container to index 3 brings the Batman card into
        // composition so it can be clicked.
        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToIndex(3)
        compose.onNodeWithText("Batman: Arkham Asylum").performClick()
        // The click went through the open callback, so batman is now the newest recent game.
        waitFor(vm.homeHub) { it.recentGames.firstOrNull()?.game?.game?.id == "batman" }
    }

    @Test
    fun displayCaseAdvanceAnimatesTheOldGameOut() {
        MainThread.start()
        val (graph, repo) = seeded()
        val vm = MonarchViewModel(graph)
        // Holding the list in Compose state means that replacing it recomposes the display case.
        val candidates = mutableStateOf(runBlocking { repo.observe(2026).first() }.displayCase)
        // The destructuring needs at least two display-case entries from the seeded data.
        val (first, second) = candidates.value
        compose.setContent {
            CompositionLocalProvider(LocalContext provides app) { MonarchTheme { HomeDisplayCase(vm, candidates.value, {}, true) } }
        }
        compose.waitForIdle()
        // With the clock frozen, the transition advances only when the test moves time forward.
        compose.mainClock.autoAdvance = false
        // Swapping the order starts an advance from the first game to the second.
        candidates.value = listOf(second, first)
        // The clock is moved 100 ms into the transition, so both cards are still present.
        compose.mainClock.advanceTimeBy(100)
        // Mid-transition the outgoing card still shows its own game.
        compose.onNodeWithText(first.game.game.name).assertExists()
        compose.onNodeWithText(second.game.game.name).assertExists()
    }

    @Test
    fun goalRangesAndCurrentYearTarget() = runBlocking {
        val (graph, repo) = seeded()
        val dao = graph.database.homeDao()
        // Each rejected call breaks one range: the years 2019 and 2101, the targets 0 and 100_001,
        // a count below zero, and a count of 11 above a target of 10.
        assertFalse(repo.saveGoal(2019, 62, 0))
        assertFalse(repo.saveGoal(2101, 62, 0))
        assertFalse(repo.saveGoal(2030, 0, 0))
        assertFalse(repo.saveGoal(2030, 100_001, 0))
        assertFalse(repo.saveGoal(2030, 10, -1))
        assertFalse(repo.saveGoal(2030, 10, 11))
        // None of the rejected calls wrote a row.
        assertNull(dao.goalNow(2030))
        assertTrue(repo.saveGoal(2030, 100, 70))
        // A saved target and its count are kept; a missing one starts at 62.
        assertTrue(repo.ensureCurrentYearTarget(2030))
        assertEquals(100 to 70, dao.goalNow(2030)!!.let { it.target to it.current })
        assertTrue(repo.ensureCurrentYearTarget(2031))
        assertEquals(62 to 0, dao.goalNow(2031)!!.let { it.target to it.current })
        // 2101 is outside the accepted years, so no target is created for it.
        assertFalse(repo.ensureCurrentYearTarget(2101))
    }

    @Test
    fun trustedPlaysAndTrophiesAreChecked() = runBlocking {
        val (graph, repo) = seeded()
        // Up to five minutes of future skew; only newer times replace the stored one.
        assertFalse(repo.recordTrustedPlay("j1", now + 5 * 60_000 + 1))
        assertFalse(repo.recordTrustedPlay("nope", now))
        // Exactly five minutes ahead is allowed.
        assertTrue(repo.recordTrustedPlay("j1", now + 5 * 60_000))
        // An older time does not replace the stored one.
        assertFalse(repo.recordTrustedPlay("j1", now))
        // Only the one accepted play is stored.
        assertEquals(listOf(now + 5 * 60_000), graph.database.homeDao().activities().first().map { it.lastPlayedAt })
        // Verified source, known platform, and a library version on that platform.
        assertFalse(repo.importTrustedTrophy(trophy("u", verified = false)))
        assertFalse(repo.importTrustedTrophy(trophy("x", platform = "XBOX")))
        assertFalse(repo.importTrustedTrophy(trophy("s", platform = "STEAM")))
        assertFalse(repo.importTrustedTrophy(trophy("v", versionId = "re4ps")))
        assertTrue(repo.importTrustedTrophy(trophy("ok")))
        // Only the import that passed every check was stored.
        assertEquals(listOf("ok"), graph.database.homeDao().trustedTrophies().first().map { it.id })
        // The play makes RE4 the newest journey; unknown journeys are refused.
        val state = repo.observe(2026).first()
        // The accepted play for j1 makes it the newest journey, so it is chosen over Black Flag.
        assertEquals("j1", state.chosen?.journey?.journey?.id)
        assertEquals(listOf("re4"), state.recentGames.map { it.game.game.id })
        assertFalse(repo.chooseJourney("nope"))
        assertTrue(repo.chooseJourney("j4"))
        // first waits for the emission that reflects the new choice, since the write may land
        // after an earlier state.
        assertEquals("j4", repo.observe(2026).first { it.chosen?.journey?.journey?.id == "j4" }.chosen?.journey?.journey?.id)
    }

    @Test
    fun selectionPolicyOrder() {
        // Each journey gets its own PS5 version named after it, at 50%.
        fun game(id: String, vararg journeys: Pair<String, CompletionState>) = GameView(
            Game(id, id, "game:$id"),
            journeys.map { (jid, state) -> JourneyView(GameVersion("$jid-v", id, Platform.PS5, "p"), GameJourney(jid, "$jid-v", 50, state, SyncStatus.OFFLINE)) },
        )
        // Game a has one playing journey, b has one platinum and one playing journey, and c has
        // one perfect journey.
        val games = listOf(game("a", "a1" to CompletionState.PLAYING), game("b", "b1" to CompletionState.PLATINUM, "b2" to CompletionState.PLAYING), game("c", "c1" to CompletionState.PERFECT))
        fun choose(active: String?, vararg played: Pair<String, Long>) =
            HomeSelectionPolicy.choose(games, active?.let { HomeActiveJourneyRow(journeyId = it, selectedAt = 1) }, played.map { HomePlayActivityRow(it.first, it.second) })?.journey?.journey?.id
        // Active unfinished, then the newest unfinished, then the active finished one, then the first.
        assertEquals("a1", choose("a1", "b2" to 9))
        // c1 is active but finished, so the newest unfinished play, b2 at time 9, is chosen.
        assertEquals("b2", choose("c1", "b2" to 9))
        // With no active journey and no plays, the first unfinished journey, a1, is chosen.
        assertEquals("a1", choose(null))
        val finished = listOf(games[2], game("d", "d1" to CompletionState.COMPLETED))
        // When every journey is finished, the active one, d1, is still chosen.
        assertEquals("d1", HomeSelectionPolicy.choose(finished, HomeActiveJourneyRow(journeyId = "d1", selectedAt = 1), emptyList())?.journey?.journey?.id)
        // With nothing active among finished games, the first journey, c1, is chosen.
        assertEquals("c1", HomeSelectionPolicy.choose(finished, null, emptyList())?.journey?.journey?.id)
        // Recent games: one per canonical game, newest of opens and plays first.
        val recent = HomeSelectionPolicy.recentGames(games, listOf(HomePlayActivityRow("b1", 5), HomePlayActivityRow("b2", 7)), listOf(HomeGameOpenRow("a", 6), HomeGameOpenRow("c", 8)), null)
        // b's plays at 5 and 7 collapse to one entry at 7. With the opens of a at 6 and c at 8 the
        // order is c, b, a.
        assertEquals(listOf("c" to 8L, "b" to 7L, "a" to 6L), recent.map { it.game.game.id to it.playTimestamp })
    }
}
