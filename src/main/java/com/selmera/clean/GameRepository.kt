/*
 * Keeps a local game library in a Room database and exposes it as a live list of games, each with
 * its platform versions and progress journeys. The games flow turns stored rows and their text
 * status columns into enum-typed view objects on every database emission. seedWhenEmpty fills an
 * empty database with one linked set of demo rows. applyVerifiedUpdate accepts or rejects a
 * progress report inside a transaction and writes an audit row for most outcomes.
 */
package com.selmera.clean

import androidx.room.withTransaction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GameRepository(private val db: MonarchDatabase) {
    private val dao = db.dao()
    /**
     * Re-maps the whole list each time the query emits. The valueOf calls throw if a stored text
     * value matches no enum constant.
     */
    val games: Flow<List<GameView>> = dao.games().map { rows ->
        rows.map { row ->
            GameView(
                Game(row.game.id, row.game.name, row.game.canonicalId),
                row.versions.flatMap { version ->
                    version.journeys.map {
                        // Flattens versions into one JourneyView per journey. The re4 seed's two
                        // versions, with one journey each, give two views, and a version with no
                        // journeys gives none.
                        JourneyView(
                            GameVersion(
                                version.version.id,
                                version.version.gameId,
                                Platform.valueOf(version.version.platform),
                                version.version.productId,
                                version.version.artOverride
                            ),
                            GameJourney(
                                it.id,
                                it.versionId,
                                it.percentage,
                                CompletionState.valueOf(it.completion),
                                SyncStatus.valueOf(it.sync)
                            )
                        )
                    }
                }
            )
        }
    }

    /**
     * The count check and the inserts share one transaction, so a throwing insert rolls back the
     * whole seed.
     */
    suspend fun seedWhenEmpty(): Unit = db.withTransaction {
        if (dao.gameCount() != 0) return@withTransaction
        // Inserts follow dependency order: games, then versions naming them, then journeys naming
        // versions, so each id is present before a row refers to it.
        dao.addGames(listOf(
            GameEntity("re4", "Resident Evil 4", "game:resident-evil-4"),
            GameEntity("batman", "Batman: Arkham Asylum", "game:batman-arkham-asylum"),
            GameEntity("blackflag", "Assassin's Creed IV: Black Flag", "game:assassins-creed-iv-black-flag")
        ))
        dao.addVersions(listOf(
            VersionEntity("re4ps", "re4", "PS5", "demo:re4:ps5"),
            VersionEntity("re4steam", "re4", "STEAM", "demo:re4:steam"),
            VersionEntity("batmansteam", "batman", "STEAM", "demo:batman:steam"),
            VersionEntity("blackflagps", "blackflag", "PS5", "demo:blackflag:ps5")
        ))
        dao.addJourneys(listOf(
            JourneyEntity("j1", "re4ps", 82, "PLAYING", "OFFLINE"),
            JourneyEntity("j2", "re4steam", 100, "PERFECT", "OFFLINE"),
            JourneyEntity("j3", "batmansteam", 100, "PERFECT", "OFFLINE"),
            JourneyEntity("j4", "blackflagps", 49, "PLAYING", "OFFLINE")
        ))
        // Each game gets the same three artwork roles, all pointing at one image name with value
        // 1.
        dao.saveArtwork(listOf(
            ArtworkEntity("a1", "re4", null, "PRIMARY_COVER", "art_re4_cover", 1),
            ArtworkEntity("a2", "re4", null, "SHOWCASE_FLIP", "art_re4_cover", 1),
            ArtworkEntity("a3", "re4", null, "AMBIENT_BACKGROUND", "art_re4_cover", 1),
            ArtworkEntity("a4", "batman", null, "PRIMARY_COVER", "art_batman_cover", 1),
            ArtworkEntity("a5", "batman", null, "SHOWCASE_FLIP", "art_batman_cover", 1),
            ArtworkEntity("a6", "batman", null, "AMBIENT_BACKGROUND", "art_batman_cover", 1),
            ArtworkEntity("a7", "blackflag", null, "PRIMARY_COVER", "art_blackflag_cover", 1),
            ArtworkEntity("a8", "blackflag", null, "SHOWCASE_FLIP", "art_blackflag_cover", 1),
            ArtworkEntity("a9", "blackflag", null, "AMBIENT_BACKGROUND", "art_blackflag_cover", 1)
        ))
        // The roadmap hangs off journey j1, and the steps below name it by the id "demo".
        dao.addRoadmap(RoadmapEntity("demo", "j1", "Demo journey: practical checkpoint"))
        dao.addSteps(listOf(
            StepEntity("step1", "demo", 1, "Finish your current story objective", "SAFE_TO_CONTINUE", platformCompleted = true, trophyId = "DEMO-STORY-1", whyNow = "This checkpoint is already reached in the local demonstration.", verification = "VERIFIED"),
            StepEntity("step2", "demo", 2, "Check supplies before moving on", "DO_THIS_FIRST", prerequisites = "Finish current objective", trophyId = "DEMO-OPTIONAL-2", whyNow = "A cautious demo recommendation, not a real-game missable claim.", verification = "UNVERIFIED"),
            StepEntity("step3", "demo", 3, "Example verified gate (simulation only)", "POINT_OF_NO_RETURN", prerequisites = "Confirm the side task", whyNow = "Demonstrates warning presentation without asserting actual game facts.", verification = "UNVERIFIED")
        ))
        dao.saveReveals(listOf(
            RevealEntity("one", "Visible example", "VISIBLE"),
            RevealEntity("two", "A spoiler-sensitive objective", "BLURRED", level = "MEDIUM", storyRef = "chapter:future"),
            RevealEntity("three", "Hidden trophy demonstration", "HIDDEN", level = "HIGH", hiddenTrophy = true),
            RevealEntity("four", "Safe reveal example", "SAFE_TO_REVEAL", level = "LOW", storyRef = "chapter:current")
        ))
    }

    suspend fun applyVerifiedUpdate(journeyId: String, progress: Int, updatedAt: Long, valid: Boolean): Boolean = db.withTransaction {
        // An unknown journey returns false without an audit entry.
        val current = dao.journeyNow(journeyId) ?: return@withTransaction false
        // The timestamp must be strictly newer than the last trusted one, so replaying the same
        // report is rejected. A report at lastTrustedAt 500 with updatedAt 500 fails here.
        if (!valid || progress !in 0..100 || updatedAt <= current.lastTrustedAt) {
            dao.logAudit(AuditEntity(source = "local-contract", operation = "REJECT", at = System.currentTimeMillis(), detail = "Rejected invalid/stale progress"))
            return@withTransaction false
        }
        // A reset to zero is ignored once the journey has progress
        val accepted = progress != 0 || current.percentage <= 0
        // Journeys dropped here return false with no audit row. A journey at 82 that receives 0 is
        // dropped, but a journey at 0 that receives 0 is accepted.
        if (!accepted) return@withTransaction false
        // Only exactly 100 marks completion. Any accepted value below it, including 0, sets
        // PLAYING.
        val completion = if (progress == 100) "COMPLETED" else "PLAYING"
        dao.trustedProgress(journeyId, progress, completion, updatedAt)
        // The accept audit records the journey id in detail, while the reject audit above uses
        // fixed text.
        dao.logAudit(AuditEntity(source = "local-contract", operation = "ACCEPT", at = System.currentTimeMillis(), detail = journeyId))
        true
    }

    /**
     * The two counts are separate reads, returned as games first and journeys second.
     */
    suspend fun counts(): Pair<Int, Int> = dao.gameCount() to dao.journeyCount()
}
