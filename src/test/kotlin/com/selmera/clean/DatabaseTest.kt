package com.selmera.clean

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.room.withTransaction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Every database built by open, kept so that close can release each one after the test.
     */
    private val opened = mutableListOf<MonarchDatabase>()
    /**
     * The eight steps from 1→2 to 8→9 form an unbroken chain, so a file created or upgraded with
     * this default ends at version 9, which is what the tests assert.
     */
    private val all = arrayOf(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6, MIGRATION_6_7, MIGRATION_7_8, MIGRATION_8_9)

    /** The builder call AppGraph makes, on a file of the test's own. */
    private fun open(name: String, vararg migrations: Migration = all) =
        Room.databaseBuilder(context, MonarchDatabase::class.java, name).addMigrations(*migrations).build().also { opened += it }

    private fun userVersion(db: MonarchDatabase) =
        db.openHelper.writableDatabase.query("PRAGMA user_version").use { it.moveToFirst(); it.getInt(0) }

    /**
     * Runs after every test, including failing ones, so no database file stays open into the next
     * test.
     */
    @After fun close() = opened.forEach { it.close() }

    @Test fun freshDatabaseSeedsSampleGamesOnce() = runBlocking {
        val db = open("fresh.db")
        val games = GameRepository(db)
        val roadmap = RoadmapRepository(db.dao())
        games.seedWhenEmpty()
        // The first seed is the first real access, so the file has just been created at the newest
        // version.
        assertEquals(9, userVersion(db))
        roadmap.complete("step2", true)
        games.seedWhenEmpty() // not empty any more: the user's progress stays
        assertEquals(3, db.dao().gameCount()) // games alone, not their steps and artwork
        val rows = games.games.first()
        // The seeded games come back in this order: re4, batman, blackflag.
        assertEquals(listOf("re4", "batman", "blackflag"), rows.map { it.game.id })
        val re4 = rows.first().journeys
        assertEquals(listOf("re4ps" to 82, "re4steam" to 100), re4.map { it.version.id to it.journey.percentage })
        assertEquals(Platform.STEAM, re4[1].version.platform)
        assertEquals("Demo journey: practical checkpoint", roadmap.roadmap.first()?.title)
        val steps = roadmap.steps.first()
        assertEquals(listOf("step1", "step2", "step3"), steps.map { it.id })
        // After step2 has been confirmed, the progress derived from the step list names step3 as
        // the current step.
        assertEquals("step3", roadmap.progress(steps).currentStepId)
        val spoilers = SpoilerRepository(db.dao())
        // Four spoiler reveals are seeded.
        assertEquals(4, spoilers.reveals.first().size)
        spoilers.reveal("two", true) // written where reveals reads
        assertTrue(spoilers.reveals.first().single { it.id == "two" }.overrideVisible)
    }

    /**
     * The file starts at user_version 1 with one game row. Room sees version 1, below 9, and runs
     * all eight migrations in sequence.
     */
    @Test fun versionOneDatabaseMigratesToNineKeepingItsRows() = runBlocking {
        writeVersionOne("old.db")
        val db = open("old.db")
        assertEquals(9, userVersion(db))
        assertEquals("Kept", db.identityDao().game("kept")?.name)
        // Tables added by later migrations exist and start empty: there are no spoiler rules for
        // j1 and no goal for 2025.
        assertEquals(0, db.spoilerDao().rulesCount("j1"))
        assertNull(db.homeDao().goalNow(2025))
    }

    /**
     * This test is not wrapped in runBlocking because it makes no suspend calls.
     */
    @Test fun missingMigrationStepFailsWithoutWipingData() {
        writeVersionOne("gap.db")
        // MIGRATION_4_5 is left out, so no path leads from version 1 to version 9.
        val db = open("gap.db", MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_5_6, MIGRATION_6_7, MIGRATION_7_8, MIGRATION_8_9)
        // build() does not open the file. The missing step only surfaces on the first
        // writableDatabase access, as an IllegalStateException.
        assertThrows(IllegalStateException::class.java) { db.openHelper.writableDatabase }
        // The file is reopened read-only with plain SQLite to show it is still at version 1 with
        // its row, so nothing was wiped or recreated.
        SQLiteDatabase.openDatabase(context.getDatabasePath("gap.db").path, null, SQLiteDatabase.OPEN_READONLY).use {
            assertEquals(1, it.version)
            it.rawQuery("SELECT name FROM games", null).use { c -> assertTrue(c.moveToFirst()); assertEquals("Kept", c.getString(0)) }
        }
    }

    @Test fun writeThroughDaoMakesTheTableFlowEmitAgain() = runBlocking {
        val db = open("flow.db")
        GameRepository(db).seedWhenEmpty()
        val roadmap = RoadmapRepository(db.dao())
        // The channel is unlimited, so send never suspends and the collector never blocks on the
        // test.
        val emissions = Channel<List<RoadmapStepView>>(Channel.UNLIMITED)
        // The collector runs on Dispatchers.IO so it keeps collecting while the runBlocking thread
        // suspends on receive.
        val collector = launch(Dispatchers.IO) { roadmap.steps.collect { emissions.send(it) } }
        // The timeout makes a missing emission fail the test instead of hanging it.
        withTimeout(5_000) {
            // The first emission is the seeded state, in which step2 is unconfirmed.
            assertFalse(emissions.receive().single { it.id == "step2" }.manualConfirmed)
            roadmap.complete("step2", true)
            assertTrue(emissions.receive().single { it.id == "step2" }.manualConfirmed)
        }
        // runBlocking waits for its children, so the endless collect must be cancelled or the test
        // never returns.
        collector.cancel()
    }

    @Test fun throwingTransactionWritesNothing() = runBlocking {
        val db = open("tx.db")
        val dao = db.dao()
        // assertThrows takes a plain lambda, so the suspend transaction needs its own runBlocking
        // inside it.
        assertThrows(IllegalStateException::class.java) {
            runBlocking {
                db.withTransaction {
                    dao.addGames(listOf(GameEntity("g", "Game", "game:g")))
                    dao.logAudit(AuditEntity(source = "test", operation = "WRITE", at = 1, detail = "g"))
                    // error() throws IllegalStateException. withTransaction rolls back both writes
                    // and rethrows it to assertThrows.
                    error("abort")
                }
            }
        }
        // After the rollback neither the game nor the audit row exists.
        assertNull(db.identityDao().game("g"))
        assertEquals(0, dao.audits().first().size)
    }

    @Test fun verifiedUpdateAuditsEveryDecisionUnderItsOwnId() = runBlocking {
        val db = open("audit.db")
        val games = GameRepository(db)
        games.seedWhenEmpty()
        // The first update at time 5000 is accepted.
        assertTrue(games.applyVerifiedUpdate("j1", 90, 5_000, true))
        assertFalse(games.applyVerifiedUpdate("j1", 95, 5_000, true)) // stale timestamp
        assertEquals(90, db.dao().journeyNow("j1")?.percentage)
        val audits = db.dao().audits().first()
        assertEquals(setOf("ACCEPT", "REJECT"), audits.map { it.operation }.toSet())
        // Two distinct ids show that each decision got its own autoincrement audit row.
        assertEquals(2, audits.map { it.id }.toSet().size)
    }

    /** The nine tables of schema version 1, as MonarchDatabase_Impl.createAllTables creates them, holding one game. */
    private fun writeVersionOne(name: String) {
        // The databases directory may not exist yet, because Room has not created anything there.
        val file = context.getDatabasePath(name).apply { parentFile?.mkdirs() }
        // use closes the file after the script runs, so Room can open it afterwards.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            listOf(
                "CREATE TABLE IF NOT EXISTS `games` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `canonicalId` TEXT NOT NULL, PRIMARY KEY(`id`))",
                "CREATE TABLE IF NOT EXISTS `game_versions` (`id` TEXT NOT NULL, `gameId` TEXT NOT NULL, `platform` TEXT NOT NULL, `productId` TEXT NOT NULL, `artOverride` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`gameId`) REFERENCES `games`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "CREATE INDEX IF NOT EXISTS `index_game_versions_gameId` ON `game_versions` (`gameId`)",
                "CREATE TABLE IF NOT EXISTS `game_journeys` (`id` TEXT NOT NULL, `versionId` TEXT NOT NULL, `percentage` INTEGER NOT NULL, `completion` TEXT NOT NULL, `sync` TEXT NOT NULL, `lastTrustedAt` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`versionId`) REFERENCES `game_versions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "CREATE INDEX IF NOT EXISTS `index_game_journeys_versionId` ON `game_journeys` (`versionId`)",
                "CREATE TABLE IF NOT EXISTS `engine_sync_metadata` (`name` TEXT NOT NULL, `lastTrustedState` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`name`))",
                "CREATE TABLE IF NOT EXISTS `artwork_manifest` (`id` TEXT NOT NULL, `gameId` TEXT NOT NULL, `versionId` TEXT, `slot` TEXT NOT NULL, `drawableName` TEXT NOT NULL, `artVersion` INTEGER NOT NULL, `isValid` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`gameId`) REFERENCES `games`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "CREATE INDEX IF NOT EXISTS `index_artwork_manifest_gameId` ON `artwork_manifest` (`gameId`)",
                "CREATE TABLE IF NOT EXISTS `roadmaps` (`id` TEXT NOT NULL, `journeyId` TEXT NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`id`))",
                "CREATE TABLE IF NOT EXISTS `roadmap_steps` (`id` TEXT NOT NULL, `roadmapId` TEXT NOT NULL, `ordering` INTEGER NOT NULL, `title` TEXT NOT NULL, `safety` TEXT NOT NULL, `manualConfirmed` INTEGER NOT NULL, `platformCompleted` INTEGER NOT NULL, `prerequisites` TEXT NOT NULL, `trophyId` TEXT, `missableVerified` INTEGER NOT NULL, `cleanup` TEXT NOT NULL, `chapterSelect` INTEGER NOT NULL, `ngPlus` INTEGER NOT NULL, `nextPlaythrough` INTEGER NOT NULL, `verification` TEXT NOT NULL, `whyNow` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`roadmapId`) REFERENCES `roadmaps`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "CREATE INDEX IF NOT EXISTS `index_roadmap_steps_roadmapId` ON `roadmap_steps` (`roadmapId`)",
                "CREATE TABLE IF NOT EXISTS `spoiler_reveals` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `visibility` TEXT NOT NULL, `overrideVisible` INTEGER NOT NULL, `level` TEXT NOT NULL, `storyRef` TEXT, `hiddenTrophy` INTEGER NOT NULL, PRIMARY KEY(`id`))",
                "CREATE TABLE IF NOT EXISTS `sync_audit` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `source` TEXT NOT NULL, `operation` TEXT NOT NULL, `at` INTEGER NOT NULL, `detail` TEXT NOT NULL)",
                "INSERT INTO games VALUES ('kept', 'Kept', 'game:kept')",
                "PRAGMA user_version = 1",
            ).forEach(db::execSQL)
        }
    }
}
