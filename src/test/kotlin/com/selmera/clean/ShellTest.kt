/*
 * Drives MainActivity's own content through the Compose rule with helpers that poll for text in
 * real time, tap the first match and press Back. openDeveloperTools reaches the tools menu by
 * tapping the version line on Profile seven times. The last test checks cardState directly on
 * journeys built in place.
 */
package com.selmera.clean

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.selmera.clean.designsystem.components.MonarchGameCardState
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The app as a user meets it: MainActivity's own content, driven through the Compose test rule. */
@RunWith(RobolectricTestRunner::class)
class ShellTest {
    @get:Rule val compose = createComposeRule()

    private fun start() {
        MainThread.start()
        // Created, not resumed: a resumed home hero moves on every 8 s, and the test clock would never settle.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        // content!! fails the test if the activity set no content.
        compose.setContent { activity.content!!() }
    }

    /** Waits in real time until the text shows (Robolectric's own clock stands still, so waitUntil would not time out). */
    private fun see(text: String) {
        // 600 polls 50 ms apart give up after about 30 s.
        repeat(600) {
            // Matches on a substring, so a node that only contains the text counts.
            if (compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()) return
            Thread.sleep(50)
        }
        throw AssertionError("never shown: $text")
    }

    private fun tap(text: String) {
        see(text)
        // tap matches the whole text and takes the first node, since a label may appear more than
        // once.
        val node = compose.onAllNodesWithText(text).onFirst()
        // Tabs and top-bar actions sit outside the scrolling page.
        runCatching { node.performScrollTo() }
        node.performClick()
        // Lets the click's recomposition settle before the next check.
        compose.waitForIdle()
    }

    private fun back() {
        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitForIdle()
    }

    @Test
    fun startsSeededAndRoomIsReady() {
        start()
        see("Black Flag")
        openDeveloperTools()
        tap("Engine Diagnostics")
        see("READY")
    }

    @Test
    fun tabsKeepTheirOwnBackStacks() {
        start()
        tap("Games")
        tap("Batman: Arkham Asylum")
        see("Your journeys")
        tap("Roadmap")
        see("YOU ARE HERE")
        tap("Games")
        see("Your journeys")
        back()
        see("Your Games")
    }

    @Test
    fun awardsShowsHeaderAndEmptyState() {
        start()
        tap("Awards")
        see("Your Game Awards")
        see("No awards yet")
    }

    @Test
    fun developerMenuOpensEachToolAndBackReturns() {
        start()
        openDeveloperTools()
        listOf("Engine Diagnostics", "Motion Lab", "Artwork Lab", "Identity Lab", "Spoiler Lab", "Roadmap Research Lab").forEach {
            tap(it)
            back()
            see("Internal tools")
        }
    }

    private fun openDeveloperTools() {
        tap("Profile")
        // The version line has to be tapped seven times before Internal tools appears.
        repeat(7) { tap("MONARCH v2.6.0 · HOME GAMING HUB") }
        see("Internal tools")
    }

    @Test
    fun cardStateFollowsItsPriority() {
        // Builds one journey per pair with ids v0, v1 and so on; valueOf throws on an unknown
        // completion name.
        fun view(vararg journeys: Pair<Int, String>) = GameView(
            Game("g", "G", "game:g"),
            journeys.mapIndexed { i, (percentage, completion) ->
                JourneyView(GameVersion("v$i", "g", Platform.PS5, "p"), GameJourney("j$i", "v$i", percentage, CompletionState.valueOf(completion), SyncStatus.READY))
            },
        )
        // PLATINUM wins over a playing journey, but PERFECT does not: a perfect journey beside a
        // playing one gives ACTIVE_JOURNEY.
        assertEquals(MonarchGameCardState.PLATINUM, cardState(view(40 to "PLAYING", 100 to "PLATINUM")))
        assertEquals(MonarchGameCardState.PERFECT, cardState(view(100 to "PERFECT", 100 to "PERFECT")))
        assertEquals(MonarchGameCardState.ACTIVE_JOURNEY, cardState(view(100 to "PERFECT", 40 to "PLAYING")))
        assertEquals(MonarchGameCardState.DEFAULT, cardState(view()))
    }
}
