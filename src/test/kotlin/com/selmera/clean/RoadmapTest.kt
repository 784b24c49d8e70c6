/*
 * Tests the route engine directly on a fixture package, and the roadmap lab through the state it
 * publishes after each action. JUnit builds a new instance per test, so each test gets its own
 * lab, started by started() and closed in @After. Tests that chain actions read s, which re-reads
 * the latest state each time. Engine tests derive variants of the fixture with copy and compare
 * the verdict, its issues, unresolved items and walked order.
 */
package com.selmera.clean

import kotlinx.coroutines.runBlocking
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
class RoadmapTest {
    private val engine = RouteIntelligenceEngine()
    /**
     * Every engine test starts from this one fixture and changes one field at a time with copy.
     */
    private val pkg = RoadmapControlledFixture.packageV1(true)

    /**
     * Keeps only the validation part of the engine's result.
     */
    private fun verdict(p: ResearchPackage) = engine.validate(p).validation

    // The lab as AppGraph creates it, started as the screen's LaunchedEffect does.
    private var lab = RoadmapValidationLab(RuntimeEnvironment.getApplication())
    private val s get() = lab.state.value
    /**
     * Runs start to completion before returning the lab, so an action can be chained straight
     * after it.
     */
    private fun started(): RoadmapValidationLab = lab.also { runBlocking { it.start() } }
    /**
     * Ids of the currently visible steps, in order; after start these are story1, optional,
     * ability_trophy and collectible.
     */
    private val window get() = s.visibleSteps.map { it.id }

    @After
    fun close() = lab.close()

    @Test
    fun startPublishesFixtureThenRestores() = runBlocking {
        started()
        assertTrue(s.ready)
        assertEquals("Reach the first checkpoint", s.currentSafeTitle)
        assertEquals(listOf(1, 1, 1), listOf(s.roadmapVersion, s.researchVersion, s.routeHistory))
        assertEquals("EARLY_RELEASE / EARLY_LIMITED", "${s.releaseState} / ${s.confidence}")
        assertEquals("VERIFIED MISSABLES TRACKED. Other early-release risks remain unknown.", s.freshNotice)
        assertEquals(SimulationVerdict.VALID, s.validation)
        assertEquals(SafetyState.SAFE_TO_CONTINUE, s.safety)
        assertEquals(listOf("story1", "optional", "ability_trophy", "collectible"), window)
        // The lab reports two runs, matching the engine's minimumRuns for this fixture in a test
        // below.
        assertEquals(2, s.actualRuns)
        // The first lab is closed before a second is built on the same application; reassigning
        // lab lets @After close the second one.
        lab.close()
        lab = RoadmapValidationLab(RuntimeEnvironment.getApplication())
        lab.start()
        assertTrue(s.restoredFromDisk)
        // A restore keeps version 1; only a fresh release raises it, as
        // freshReleasePublishesNextVersion shows.
        assertEquals(1, s.roadmapVersion)
    }

    @Test
    fun advanceConfirmsTasksBeforeTheGate() = runBlocking {
        started().advance()
        assertEquals("You Are Here recalculated from confirmed tasks", s.phase)
        // Advancing confirms eight tasks at once, but not story1.
        assertEquals(setOf("optional", "ability_trophy", "collectible", "online", "false_missable", "missable", "save", "choice"), s.completed)
        // story1 is platform-detected, so it stays current until its trophy is confirmed.
        assertEquals("story1", s.currentStep)
        lab.toggle("story1")
        // Once story1 is toggled, the current step moves to gate, which the lab marks as a point
        // of no return.
        assertEquals("gate", s.currentStep)
        assertEquals(SafetyState.POINT_OF_NO_RETURN, s.safety)
    }

    @Test
    fun rerouteKeepsThePublishedRoute() = runBlocking {
        started().reroute()
        // A reroute can come out INVALID without touching the published route: the chapter moves
        // to 5 but the roadmap version stays 1.
        assertEquals("Adaptive Reroute: INVALID • 1 unknown recovery cases", s.phase)
        assertEquals(5, s.currentChapter)
        assertEquals(1, s.roadmapVersion)
    }

    @Test
    fun cleanupAndRouteViews() = runBlocking {
        started().setCleanup(true)
        assertEquals("Cleanup Mode: remaining tasks only", s.phase)
        // Cleanup drops story1 from the window and keeps the four remaining tasks; turning it off
        // puts story1 back at the head.
        assertEquals(listOf("optional", "ability_trophy", "collectible", "online"), window)
        lab.setCleanup(false)
        assertEquals("Route Mode", s.phase)
        assertEquals("story1", window.first())
    }

    @Test
    fun freshReleasePublishesNextVersion() = runBlocking {
        started().updateFreshRelease()
        assertEquals("ResearchPackage refreshed: VALID", s.phase)
        // A fresh release raises all three counters together and names publication v2.
        assertEquals(listOf(2, 2, 2), listOf(s.roadmapVersion, s.researchVersion, s.routeHistory))
        assertEquals("DEVELOPING", s.confidence)
        assertEquals("READY", s.lastRefresh)
        assertEquals("route:fixture:lantern-castle:journey:v2", s.lastKnownGoodPublicationId)
    }

    @Test
    fun failedRefreshKeepsLastKnownGood() = runBlocking {
        started().simulateFailure()
        // A failed refresh reports NEEDS_RESEARCH, yet the v1 route, its VALID verdict and its
        // visible window all remain.
        assertEquals("Research unavailable: NEEDS_RESEARCH, Last Known Good retained", s.phase)
        assertEquals("OFFLINE — retained validated route", s.lastRefresh)
        assertEquals(SimulationVerdict.VALID, s.validation)
        assertEquals("route:fixture:lantern-castle:journey:v1", s.lastKnownGoodPublicationId)
        assertEquals(listOf("story1", "optional", "ability_trophy", "collectible"), window)
    }

    @Test
    fun toggleSavesAndClearsConfirmation() = runBlocking {
        started().toggle("optional")
        assertEquals("Confirmation saved in local Room", s.phase)
        // The first toggle records a confirmation; the second removes it.
        assertEquals(setOf("optional"), s.completed)
        lab.toggle("optional")
        assertTrue(s.completed.isEmpty())
    }

    @Test
    fun proofIsMaskedForHiddenSteps() = runBlocking {
        started().inspect("optional")
        assertEquals("Proof Mode / Why Now? selected", s.phase)
        val open = s.proof!!
        assertTrue(open.fullyRevealed)
        // For a revealed step, the proof carries the real requirements and timing.
        assertEquals(listOf("story1"), open.requirements)
        assertEquals("Technically available in Chapter 1, best during Chapter 2 area sweep", open.timing)
        lab.inspect("choice")
        // choice is hidden, so its proof swaps in a safe title and a generic requirement and drops
        // all evidence.
        val masked = s.proof!!
        assertFalse(masked.fullyRevealed)
        assertEquals("Review the important dialogue choice", masked.title)
        assertEquals(listOf("Follow the safe Roadmap instructions for this step."), masked.requirements)
        assertTrue(masked.evidence.isEmpty())
    }

    @Test
    fun revealNeedsConfirmationForMajorSteps() = runBlocking {
        started().reveal("ability_trophy")
        assertEquals("Explicit spoiler reveal changed", s.phase)
        // Index 2 is expected to hold the projection of ability_trophy, the step just revealed.
        assertEquals(RevealVisibility.VISIBLE, s.projections[2].visibility)
        lab.inspect("choice")
        // A plain reveal of a major step changes nothing; passing true as confirmation opens the
        // full proof with both evidence items.
        lab.reveal("choice")
        assertFalse(s.proof!!.fullyRevealed)
        lab.reveal("choice", true)
        assertTrue(s.proof!!.fullyRevealed)
        assertEquals(2, s.proof!!.evidence.size)
    }

    @Test
    fun collectConfirmsTheMissingItem() = runBlocking {
        // The fixture leaves exactly one uncertain collectible, lantern:50, which markLastItem
        // confirms.
        assertEquals(listOf("lantern:50"), started().state.value.missing.map { it.itemId })
        lab.markLastItem()
        assertEquals("Missing Item Resolver: last uncertain item confirmed", s.phase)
        assertTrue(s.missing.isEmpty())
    }

    @Test
    fun simulationVerdicts() {
        assertEquals(SimulationVerdict.VALID, verdict(pkg).verdict)
        // Run 2 needs a verified second run and ABILITY_X carried over into it.
        assertEquals(listOf("Unverified extra run: newrun"), verdict(pkg.copy(minimumRuns = 1)).issues)
        // Emptying carryOver removes ABILITY_X from run 2, which then reports the state as
        // unavailable.
        assertEquals(listOf("Required state unavailable: newrun"), verdict(pkg.copy(carryOver = emptySet())).issues)
        // A missing source only asks for more research.
        val unsourced = verdict(pkg.copy(evidence = pkg.evidence.filter { it.claimKey != "claim:save" }))
        // Without claim:save evidence the verdict is NEEDS_RESEARCH, and the gap is listed under
        // unresolved, not issues.
        assertEquals(SimulationVerdict.NEEDS_RESEARCH, unsourced.verdict)
        assertEquals(listOf("No verified specialized rule: save"), unsourced.unresolved)
    }

    @Test
    fun chronologicalOrder() {
        val walked = verdict(pkg).walkedSteps
        assertEquals("story1", walked.first())
        assertEquals(listOf("newrun", "difficulty"), walked.takeLast(2))
        // missable, choice and save must all be walked before gate.
        assertTrue(listOf("missable", "choice", "save").all { walked.indexOf(it) < walked.indexOf("gate") })
        // story1 is walked first, so making it depend on gate forms a cycle and the package
        // becomes INVALID.
        val cycle = pkg.copy(steps = pkg.steps.map { if (it.id == "story1") it.copy(dependencies = setOf("gate")) else it })
        assertEquals(SimulationVerdict.INVALID, verdict(cycle).verdict)
        // An earliest chapter of 4 for save puts its best time before it becomes available, which
        // is reported as an issue.
        val early = pkg.copy(steps = pkg.steps.map { if (it.id == "save") it.copy(earliestChapter = 4) else it })
        assertEquals(listOf("Best time before technical availability: save"), verdict(early).issues)
    }

    @Test
    fun minimumRunsAndMissingCollectibles() {
        // Two runs are needed with the NG_PLUS evidence; without any NG_PLUS claim the engine
        // returns null.
        assertEquals(2, engine.minimumRuns(pkg))
        assertNull(engine.minimumRuns(pkg.copy(evidence = pkg.evidence.filter { it.claimType != "NG_PLUS" })))
        assertEquals(listOf("lantern:50"), engine.missingItems(pkg.collectibles, "lanterns").map { it.itemId })
        // Once every collectible is CONFIRMED, nothing is missing.
        val found = pkg.collectibles.map { it.copy(state = CollectEvidence.CONFIRMED) }
        assertTrue(engine.missingItems(found, "lanterns").isEmpty())
    }

    @Test
    fun codecRoundTrip() {
        val built = engine.validate(pkg)
        // decodeRoute needs the package as well as the encoded route; both round trips must give
        // equal values.
        assertEquals(pkg, RoadmapPackageCodec.decode(RoadmapPackageCodec.encode(pkg)))
        assertEquals(built, RoadmapPackageCodec.decodeRoute(RoadmapPackageCodec.encodeRoute(built), pkg))
    }
}
