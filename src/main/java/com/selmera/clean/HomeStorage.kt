/*
 * Defines three Room migrations that take the database from schema version 6 to 9, which Room
 * chains in the order 6→7, 7→8, 8→9 when it opens an older file. The first two only add tables and
 * indexes. Every statement there uses IF NOT EXISTS, so running a step again on a file that
 * already has those objects does not fail. The last step only rewrites data in a table that the
 * 6→7 step creates, so it depends on that step having run first.
 */
package com.selmera.clean

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_6_7 = object : Migration(6, 7) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `home_active_journey_v7` (
               `singleton` TEXT NOT NULL PRIMARY KEY,`journeyId` TEXT NOT NULL,
               `selectedAt` INTEGER NOT NULL)
            """.trimIndent()
        )
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `home_play_activity_v7` (
               `journeyId` TEXT NOT NULL PRIMARY KEY,`lastPlayedAt` INTEGER NOT NULL)
            """.trimIndent()
        )
        // The index on lastPlayedAt lets queries that sort or filter by recency avoid a full table
        // scan.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_home_play_activity_v7_lastPlayedAt` ON `home_play_activity_v7` (`lastPlayedAt`)")
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `home_platinum_goal_v7` (
               `year` INTEGER NOT NULL PRIMARY KEY,`target` INTEGER NOT NULL,
               `current` INTEGER NOT NULL,`updatedAt` INTEGER NOT NULL)
            """.trimIndent()
        )
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `home_trophy_unlock_v7` (
               `id` TEXT NOT NULL PRIMARY KEY,`gameId` TEXT NOT NULL,`versionId` TEXT NOT NULL,
               `platform` TEXT NOT NULL,`title` TEXT NOT NULL,`earnedAt` INTEGER NOT NULL,
               `trophyType` TEXT,`rarity` TEXT,`iconDrawable` TEXT,`spoilerRuleId` TEXT,
               `spoilerSafe` INTEGER NOT NULL,`sourceVerified` INTEGER NOT NULL)
            """.trimIndent()
        )
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_home_trophy_unlock_v7_earnedAt` ON `home_trophy_unlock_v7` (`earnedAt`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_home_trophy_unlock_v7_gameId` ON `home_trophy_unlock_v7` (`gameId`)")
    }
}

val MIGRATION_7_8 = object : Migration(7, 8) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `home_game_open_v8` (
               `gameId` TEXT NOT NULL PRIMARY KEY, `lastOpenedAt` INTEGER NOT NULL)
            """.trimIndent()
        )
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_home_game_open_v8_lastOpenedAt` ON `home_game_open_v8` (`lastOpenedAt`)")
    }
}

val MIGRATION_8_9 = object : Migration(8, 9) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Only rows whose target differs are changed, and current is capped at the new target, so
        // target 50 with current 70 becomes 62 and 62, while current 40 stays 40.
        db.execSQL("UPDATE home_platinum_goal_v7 SET target=62,current=MIN(current,62) WHERE year=2026 AND target!=62")
    }
}
