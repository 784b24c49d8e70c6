/*
 * Tests the spoiler lab through string actions, and the policy and reveal repository directly. The
 * graph is built on first use and waits until room health leaves INITIALIZING. perform takes the
 * graph's lab once, runs its actions in order and returns the state after the last one; later
 * calls reuse the same lab, so state builds up within a test. Restart checks close that lab and
 * put a new SpoilerValidationLab on the application context in its place. startShown holds the
 * cards expected after a plain start, and most assertions compare against it plus what an action
 * adds.
 */
package com.selmera.clean

import com.selmera.clean.RevealVisibility.BLURRED
import com.selmera.clean.RevealVisibility.HIDDEN
import com.selmera.clean.RevealVisibility.SAFE_TO_REVEAL
import com.selmera.clean.RevealVisibility.VISIBLE
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SpoilerTest {
    private val app = RuntimeEnvironment.getApplication()
    // AppGraph starts its own work on Dispatchers.IO; wait for it so it ends inside the test.
    private val graph by lazy {
        // Gives up after 30 s, so a stuck start fails the test.
        AppGraph(app).also { g -> runBlocking { withTimeout(30_000) { g.registry.roomHealth.first { it != EngineStatus.INITIALIZING } } } }
    }
    private var lab: SpoilerValidationLab? = null
    /**
     * After start only these two cards are not HIDDEN.
     */
    private val startShown = mapOf("hidden_harmless" to VISIBLE, "field_safe_title" to BLURRED)

    @After fun close() { lab?.close() }

    private fun perform(vararg actions: String): SpoilerLabState = runBlocking {
        // Reuses the current lab; on the first call it takes the graph's lab and keeps it.
        val current = lab ?: graph.spoilerLab.also { lab = it }
        actions.forEach { current.perform(it) }
        current.state.value
    }

    /** Every card that is not HIDDEN, with its visibility; all others are HIDDEN. */
    private fun SpoilerLabState.shown() = entries.filter { it.decision.visibility != HIDDEN }
        .associate { it.metadata.contentId to it.decision.visibility }

    /**
     * single throws unless exactly one entry has the id.
     */
    private fun SpoilerLabState.card(id: String) = entries.single { it.metadata.contentId == id }.decision

    @Test fun startStoresVerifiedRulesOnceThenRestores() {
        val first = perform("start")
        assertTrue(first.ready && !first.restored)
        // Eleven fixture cards, all published at version 1.
        assertEquals(11, first.entries.size)
        assertEquals(1, first.lastKnownGoodVersion)
        assertEquals(startShown, first.shown())
        assertEquals("Synthetic Curious Explorer", first.card("hidden_harmless").displayedTitle)
        assertEquals("Complete a final story objective", first.card("visible_final_boss").displayedTitle)
        lab?.close()
        // The new lab stands for a restart: it restores the stored rules, nine of them VERIFIED,
        // with the same cards shown.
        lab = SpoilerValidationLab(app.applicationContext)
        val again = perform("start")
        assertTrue(again.restored)
        assertEquals(9, again.entries.count { it.metadata.confidence == SpoilerTrust.VERIFIED })
        assertEquals(startShown, again.shown())
    }

    @Test fun unlockRevealsTheGatedTrophyUntilIdentityIsWeak() {
        val unlocked = perform("start", "unlock")
        assertTrue(unlocked.unlockConfirmed)
        // Unlocking adds auto_trophy as SAFE_TO_REVEAL, with its real title.
        assertEquals(startShown + ("auto_trophy" to SAFE_TO_REVEAL), unlocked.shown())
        assertEquals("Name of defeated boss", unlocked.card("auto_trophy").displayedTitle)
        val weak = perform("weak")
        assertFalse(weak.trusted)
        assertEquals(startShown, weak.shown())
        // A weak identity keeps the trophy hidden, and unlocking again while weak does not change
        // that.
        assertEquals(startShown, perform("weak", "unlock").shown())
    }

    @Test fun cleanupRevealsPastStoryButNotTheNextRunsEnding() {
        val cleanup = perform("start", "cleanup")
        assertTrue(cleanup.cleanup && cleanup.storyComplete)
        // Cleanup marks the story complete and reveals cleanup_story.
        assertEquals(startShown + ("cleanup_story" to SAFE_TO_REVEAL), cleanup.shown())
        val ngPlus = perform("ngplus")
        assertEquals(2, ngPlus.currentRun)
        // The second run keeps the next run's secret hidden, and repeating cleanup and ngplus
        // leaves only the baseline.
        assertEquals(HIDDEN, ngPlus.card("ngplus_secret").visibility)
        assertEquals(startShown, perform("cleanup", "ngplus").shown())
    }

    @Test fun freshAndOfflineKeepVerifiedCardsAsTheyAre() {
        val fresh = perform("start", "fresh", "offline")
        // After the offline action the flag reads false while the status reports cached rules; the
        // test expects exactly that pair.
        assertTrue(fresh.freshRelease && !fresh.offline)
        assertEquals("Offline cached rules remain available", fresh.status)
        assertEquals(startShown, fresh.shown())
    }

    @Test fun failedEngineHidesEverythingUntilRecovered() {
        // Reveal actions take the form reveal:<id>:<scope>, with :confirm added for major
        // spoilers.
        val failed = perform("start", "unlock", "reveal:field_safe_title:SESSION", "failure")
        assertFalse(failed.engineHealthy)
        // A failed engine hides every card, and field_safe_title carries the fail-safe
        // explanation.
        assertEquals(emptyMap<String, RevealVisibility>(), failed.shown())
        assertEquals("Fail-safe: engine unavailable", failed.card("field_safe_title").explanation)
        val recovered = perform("recover")
        // Recovery brings back both the unlock and the session reveal made before the failure.
        assertEquals(startShown + mapOf("auto_trophy" to SAFE_TO_REVEAL, "field_safe_title" to VISIBLE), recovered.shown())
    }

    @Test fun conflictedRefreshIsRejectedAndLastGoodStays() {
        val s = perform("start", "refreshFailure")
        assertEquals("Failed metadata refresh rejected; Last Known Good retained", s.status)
        // The rejected refresh leaves the original title and visibility in place.
        assertEquals("Synthetic Curious Explorer", s.card("hidden_harmless").displayedTitle)
        assertEquals(startShown, s.shown())
    }

    @Test fun revealAsksConfirmationForMajorSpoilersAndHideProtectsAgain() {
        // Without :confirm a major reveal is refused and the card stays HIDDEN.
        val refused = perform("start", "reveal:visible_final_boss:PERSISTENT")
        assertEquals("Explicit confirmation required for major spoilers", refused.status)
        assertEquals(HIDDEN, refused.card("visible_final_boss").visibility)
        val revealed = perform("reveal:visible_final_boss:PERSISTENT:confirm", "reveal:field_safe_title:SESSION")
        assertEquals("The Final Crown", revealed.card("visible_final_boss").displayedTitle)
        assertEquals(startShown + mapOf("visible_final_boss" to VISIBLE, "field_safe_title" to VISIBLE), revealed.shown())
        // A persistent reveal survives a restart; a session reveal does not.
        lab?.close()
        lab = SpoilerValidationLab(app.applicationContext)
        assertEquals(startShown + ("visible_final_boss" to VISIBLE), perform("start").shown())
        // hide removes the persistent reveal again.
        assertEquals(startShown, perform("hide:visible_final_boss").shown())
    }

    /**
     * Trusted identity, with every other progress field at its default.
     */
    private val base = TrustedRevealProgress(identityTrusted = true)
    /**
     * Looks up one fixture card by id; single throws on none or several.
     */
    private fun fixture(id: String) = SpoilerTestFixture.examples().single { it.contentId == id }

    @Test fun policyGatesNewGamePlusOnRunSignalStoryAndCleanup() {
        val policy = SpoilerPolicy()
        val meta = fixture("ngplus_secret")
        // Every gate passes here: the finale signal, verified story completion, run 2 and no
        // cleanup; each of the next three lines breaks one gate.
        val finale = base.copy(storySignals = setOf("ngplus-finale"), storyCompleteVerified = true, currentRun = 2)
        assertEquals(SAFE_TO_REVEAL, policy.evaluate(meta, finale).visibility)
        assertEquals(HIDDEN, policy.evaluate(meta, finale.copy(currentRun = 1)).visibility)
        assertEquals(HIDDEN, policy.evaluate(meta, finale.copy(storyCompleteVerified = false)).visibility)
        assertEquals(HIDDEN, policy.evaluate(meta, finale.copy(cleanupMode = true)).visibility)
    }

    @Test fun policyLiftsTheLocalWindowOnlyForTrustedCompletedStory() {
        val policy = SpoilerPolicy()
        // A copy of a fixture card that becomes safe after boss_gate.
        val step = fixture("field_safe_title").copy(contentId = "later_step", safeAfterStepId = "boss_gate")
        val done = base.copy(completedSteps = setOf("boss_gate"), storyCompleteVerified = true)
        assertEquals(SAFE_TO_REVEAL, policy.evaluate(step, done).visibility)
        // Even with boss_gate done, unverified story completion keeps the step outside the local
        // window.
        val pending = policy.evaluate(step, done.copy(storyCompleteVerified = false))
        assertEquals(HIDDEN, pending.visibility)
        assertEquals("Future route content is outside the local window", pending.explanation)
        assertEquals(HIDDEN, policy.evaluate(step, done.copy(identityTrusted = false)).visibility)
        // Every declared gate must pass: an unlocked trophy is not enough before its chapter.
        val trophy = fixture("auto_trophy").copy(minSafeChapter = 4)
        // Chapter 3 with the trophy unlocked stays HIDDEN; chapter 4 reaches the minimum and
        // reveals it.
        val unlocked = base.copy(unlockedTrophies = setOf("fixture-unlocked"), chapter = 3)
        assertEquals(HIDDEN, policy.evaluate(trophy, unlocked).visibility)
        assertEquals(SAFE_TO_REVEAL, policy.evaluate(trophy, unlocked.copy(chapter = 4)).visibility)
    }

    @Test fun policyHidesUnclassifiedContentOfAFreshRelease() {
        // MEDIUM confidence in a fresh release is not enough: the card is hidden but still shows a
        // safe generic title.
        val decision = SpoilerPolicy().evaluate(fixture("hidden_harmless").copy(confidence = SpoilerTrust.MEDIUM), base.copy(freshRelease = true))
        assertEquals(HIDDEN, decision.visibility)
        assertEquals("Insufficient classification evidence", decision.explanation)
        assertEquals("Complete an optional objective", decision.displayedTitle)
    }

    @Test fun repositoryRejectsWeakeningAndStaleRulesAndExpiresOverrides() = runBlocking {
        // The repository's clock reads this variable, so the test moves time by assigning it.
        var now = 1_000L
        val rules = SpoilerRevealRepository(graph.database, clock = { now })
        val journey = "test:journey"
        val boss = fixture("visible_final_boss")
        assertTrue(rules.publish(journey, boss, 1))
        // Publishing the same version again is rejected.
        assertFalse(rules.publish(journey, boss, 1))
        val weaker = boss.copy(revealsEnding = false, actualTitle = "Renamed")
        // Version 2 drops revealsEnding and is refused until it carries two evidence references.
        assertFalse(rules.publish(journey, weaker, 2))
        assertTrue(rules.publish(journey, weaker.copy(evidenceReferences = setOf("fixture://a", "fixture://b")), 2))
        assertEquals(2, rules.lastKnownGoodVersion(journey, boss.contentId))
        assertEquals("Renamed", rules.rule(journey, boss.contentId)?.actualTitle)
        // A one-time reveal shows once; a reveal whose expiry has passed is gone.
        assertTrue(rules.reveal(journey, weaker, RevealScope.ONE_TIME, confirmMajor = true))
        assertEquals(VISIBLE, rules.decision(journey, boss.contentId, base).visibility)
        // The second decision finds the one-time reveal used up.
        assertEquals(HIDDEN, rules.decision(journey, boss.contentId, base).visibility)
        assertTrue(rules.reveal(journey, weaker, RevealScope.PERSISTENT, confirmMajor = true, expiresAt = 2_000L))
        assertEquals(VISIBLE, rules.decision(journey, boss.contentId, base).visibility)
        now = 2_000L
        // Once now equals expiresAt, the override counts as expired and is gone.
        assertNull(rules.override(journey, boss.contentId))
        // An id with no stored rule stays HIDDEN even with story completion verified.
        assertEquals(HIDDEN, rules.decision(journey, "unknown", base.copy(storyCompleteVerified = true)).visibility)
    }
}
