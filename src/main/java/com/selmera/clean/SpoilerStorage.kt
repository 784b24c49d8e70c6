/*
 * Room migration from schema 5 to 6 that adds the spoiler rule and spoiler override tables, each
 * with a journeyId index.
 */
package com.selmera.clean

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Must be registered with the Room database builder, and its DDL must match SpoilerRuleRow column
 * for column, because Room validates the schema after migrating.
 */
val MIGRATION_5_6 = object : Migration(5, 6) {


    override fun migrate(db: SupportSQLiteDatabase) {
        // verified is stored as INTEGER NOT NULL, which is how Room maps a non-null Boolean.
        db.execSQL("CREATE TABLE IF NOT EXISTS `spoiler_rules_v6` (\n" +
            "   `key` TEXT NOT NULL PRIMARY KEY, `journeyId` TEXT NOT NULL,\n" +
            "   `contentId` TEXT NOT NULL, `version` INTEGER NOT NULL,\n" +
            "   `payload` TEXT NOT NULL, `verified` INTEGER NOT NULL,\n" +
            "   `publishedAt` INTEGER NOT NULL)")
        // The index name follows Room's default naming for Index("journeyId"), so schema
        // validation finds it.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_spoiler_rules_v6_journeyId` ON `spoiler_rules_v6` (`journeyId`)")
        // expiresAt is the only nullable column in either table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `spoiler_overrides_v6` (\n" +
            "   `key` TEXT NOT NULL PRIMARY KEY, `journeyId` TEXT NOT NULL,\n" +
            "   `contentId` TEXT NOT NULL, `scope` TEXT NOT NULL,\n" +
            "   `revealedAt` INTEGER NOT NULL, `expiresAt` INTEGER,\n" +
            "   `reason` TEXT NOT NULL)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_spoiler_overrides_v6_journeyId` ON `spoiler_overrides_v6` (`journeyId`)")
    }
}
