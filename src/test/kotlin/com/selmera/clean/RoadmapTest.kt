package com.selmera.clean

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RoadmapTest {
    private val engine = RouteIntelligenceEngine()
    private val pkg = RoadmapControlledFixture.packageV1(true)

    private fun verdict(p: ResearchPackage) = engine.validate(p).validation

    @Test
    fun simulationVerdicts() {
        assertEquals(SimulationVerdict.VALID, verdict(pkg).verdict)
        // Run 2 needs a verified second run and ABILITY_X carried over into it.
        assertEquals(listOf("Unverified extra run: newrun"), verdict(pkg.copy(minimumRuns = 1)).issues)
        assertEquals(listOf("Required state unavailable: newrun"), verdict(pkg.copy(carryOver = emptySet())).issues)
        // A missing source only asks for more research.
        val unsourced = verdict(pkg.copy(evidence = pkg.evidence.filter { it.claimKey != "claim:save" }))
        assertEquals(SimulationVerdict.NEEDS_RESEARCH, unsourced.verdict)
        assertEquals(listOf("No verified specialized rule: save"), unsourced.unresolved)
    }

    @Test
    fun chronologicalOrder() {
        val walked = verdict(pkg).walkedSteps
        assertEquals("story1", walked.first())
        assertEquals(listOf("newrun", "difficulty"), walked.takeLast(2))
        assertTrue(listOf("missable", "choice", "save").all { walked.indexOf(it) < walked.indexOf("gate") })
        val cycle = pkg.copy(steps = pkg.steps.map { if (it.id == "story1") it.copy(dependencies = setOf("gate")) else it })
        assertEquals(SimulationVerdict.INVALID, verdict(cycle).verdict)
        val early = pkg.copy(steps = pkg.steps.map { if (it.id == "save") it.copy(earliestChapter = 4) else it })
        assertEquals(listOf("Best time before technical availability: save"), verdict(early).issues)
    }

    @Test
    fun minimumRunsAndMissingCollectibles() {
        assertEquals(2, engine.minimumRuns(pkg))
        assertNull(engine.minimumRuns(pkg.copy(evidence = pkg.evidence.filter { it.claimType != "NG_PLUS" })))
        assertEquals(listOf("lantern:50"), engine.missingItems(pkg.collectibles, "lanterns").map { it.itemId })
        val found = pkg.collectibles.map { it.copy(state = CollectEvidence.CONFIRMED) }
        assertTrue(engine.missingItems(found, "lanterns").isEmpty())
    }

    @Test
    fun codecRoundTrip() {
        val built = engine.validate(pkg)
        assertEquals(pkg, RoadmapPackageCodec.decode(RoadmapPackageCodec.encode(pkg)))
        assertEquals(built, RoadmapPackageCodec.decodeRoute(RoadmapPackageCodec.encodeRoute(built), pkg))
    }
}
