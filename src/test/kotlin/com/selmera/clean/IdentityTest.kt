/*
 * Robolectric tests of game identity sync through the graph's identity lab and the
 * DeterministicIdentityMatcher. Each test builds a new AppGraph. started blocks for up to 30
 * seconds until the registry's Room health leaves INITIALIZING, and the @After hook waits the same
 * way so startup never outlives a test. The scenario tests call lab steps in order on top of full
 * and then read lab.status. matcherBranches writes versions and mappings straight through the
 * identity DAO and checks each decision the matcher returns.
 */
package com.selmera.clean

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IdentityTest {
    private val graph = AppGraph(RuntimeEnvironment.getApplication())
    private val lab = graph.identityLab

    /**
     * Returns the first status that is not INITIALIZING, so callers can assert whether startup
     * ended READY.
     */
    private fun started() = runBlocking { withTimeout(30_000) { graph.registry.roomHealth.first { it != EngineStatus.INITIALIZING } } }

    /**
     * Startup is allowed to finish even in tests that never waited for it.
     */
    @After fun settle() { started() }

    @Test fun startupRegistersOfflineProviderAccountsAndCanonicalGames() = runBlocking {
        assertEquals(EngineStatus.READY, started())
        // The identity engine reports OFFLINE after startup.
        assertEquals(EngineStatus.OFFLINE, graph.registry.identity.health.value)
        // initialize must run before accounts and checkpoints are read.
        graph.identitySync.initialize()
        assertEquals(listOf("PS4", "PS5", "STEAM"), graph.identitySync.accounts.first().map { it.accountId })
        // Every checkpoint reports NEVER, so nothing has synced yet.
        assertEquals(setOf("NEVER"), graph.identitySync.checkpoints.first().map { it.freshness }.toSet())
        // The canonical entry for re4 stores a lowercased title.
        assertEquals("resident evil 4", graph.database.identityDao().canonical("re4")?.normalizedTitle)
    }

    @Test fun fullSyncGivesRe4TwoJourneysAndBatmanAReviewConflict() = runBlocking {
        lab.full()
        val s = lab.status.value
        assertEquals("Resident Evil 4 → 2 verified fixture journeys; no combined %", s.groupSummary)
        assertEquals(setOf("STEAM: 100%", "PS5: 82%"), s.versionSummary.split("  •  ").toSet())
        // Both providers are fresh, with two mapped records and one open conflict.
        assertEquals(listOf("FRESH", "FRESH", 2, 1), listOf(s.steam, s.playstation, s.mapped, s.conflicts))
        assertEquals(listOf("AMBIGUOUS_IDENTITY · PROBABLE · OPEN"), s.conflictEntries)
        assertTrue(s.auditEntries.contains("fixture:unresolved → review · TITLE_METADATA_HINT / PROBABLE"))
    }

    @Test fun incrementalChangesOnlyTheSteamRecord() = runBlocking {
        lab.full()
        lab.incremental()
        val s = lab.status.value
        assertEquals("Incremental: 1 record updated; PSN untouched", s.phase)
        // The checkpoint moves to the lab cursor while the mapped and conflict counts stay
        // unchanged.
        assertEquals(listOf("lab-next-cursor", 2, 1), listOf(s.checkpoint, s.mapped, s.conflicts))
        assertEquals(setOf("STEAM: 100%", "PS5: 82%"), s.versionSummary.split("  •  ").toSet())
        // The most recent audit entry is the Steam RE4 record, matched through its existing
        // mapping.
        assertEquals("fixture:steam:re4 → re4 · EXISTING_MAPPING / MATCHED", s.auditEntries.first())
    }

    @Test fun manualCorrectionSurvivesResync() = runBlocking {
        lab.full()
        lab.correct()
        val s = lab.status.value
        assertEquals("Manual link accepted: 1 update", s.phase)
        // The manual link maps the unresolved record to batman. This clears the conflict and
        // raises the mapped count to 3.
        assertEquals(listOf("batman · ACTIVE · locked=true", "FRESH", 3, 0), listOf(s.correction, s.steam, s.mapped, s.conflicts))
        assertEquals(listOf("fixture:unresolved → batman · MANUAL_LOCKED / MATCHED", "fixture:unresolved → batman · MANUAL_CONFIRMED / MATCHED"), s.auditEntries.take(2))
    }

    @Test fun revokeLeavesLockedInactiveTombstone() = runBlocking {
        lab.full()
        lab.correct()
        lab.split()
        val s = lab.status.value
        assertEquals("Manual split accepted: tombstone remains", s.phase)
        // The split keeps a locked mapping marked SPLIT, drops the mapped count back to 2 and
        // reopens a conflict.
        assertEquals(listOf("batman · SPLIT · locked=true", 2, 1), listOf(s.correction, s.mapped, s.conflicts))
        assertTrue(s.conflictEntries.contains("UNKNOWN_PLATFORM_RECORD · UNRESOLVED · OPEN"))
        assertEquals(listOf("fixture:unresolved → review · MANUAL_SPLIT / UNRESOLVED", "fixture:unresolved → review · MANUAL_SPLIT / UNRESOLVED"), s.auditEntries.take(2))
    }

    @Test fun psnOutageLeavesSteamSyncing() = runBlocking {
        lab.full()
        lab.outage()
        val s = lab.status.value
        assertEquals("PSN outage (true); Steam still usable", s.phase)
        // The PlayStation side shows ERROR while Steam stays FRESH.
        assertEquals(listOf("ERROR", "FRESH"), listOf(s.playstation, s.steam))
    }

    @Test fun matcherBranches() = runBlocking {
        started()
        val dao = graph.database.identityDao()
        val matcher = DeterministicIdentityMatcher(dao)
        // Builds a Steam record for account acct with the given product id and title.
        fun rec(id: String, title: String = "Unknown") = NormalizedPlatformGame("acct", Platform.STEAM, id, title, sourceTimestamp = 1)
        // Adds a version whose product id exactly matches the record below.
        dao.addVersion(VersionEntity("re4steam-real", "re4", "STEAM", "steam:2050650"))
        assertEquals(MatchDecision("re4", "re4steam-real", IdentityConfidence.MATCHED, "EXACT_PLATFORM_ID", "Existing version has the exact platform product ID"), matcher.decide(rec("steam:2050650")))
        // A mapping for product x that is both manual and locked, keyed by identityKey.
        val locked = IdentityMappingEntity(identityKey(Platform.STEAM, "acct", "x"), "acct", "STEAM", "x", "batman", "batmansteam", "MANUAL_CONFIRMED", "MATCHED", lockedManual = true)
        dao.saveMapping(locked)
        // An active locked mapping wins and is reported as MANUAL_LOCKED.
        assertEquals(listOf("batman", "MANUAL_LOCKED", true), matcher.decide(rec("x")).let { listOf(it.gameId, it.method, it.locked) })
        dao.saveMapping(locked.copy(active = false))
        // Once the mapping is inactive, the record is unresolved, with no game, as a locked
        // MANUAL_SPLIT.
        assertEquals(listOf(null, IdentityConfidence.UNRESOLVED, "MANUAL_SPLIT", true), matcher.decide(rec("x")).let { listOf(it.gameId, it.confidence, it.method, it.locked) })
        // A title carrying the trademark sign still gives a probable title-hint match rather than
        // an exact one.
        assertEquals(listOf(IdentityConfidence.PROBABLE, "TITLE_METADATA_HINT"), matcher.decide(rec("y", "Resident Evil™ 4")).let { listOf(it.confidence, it.method) })
    }
}
