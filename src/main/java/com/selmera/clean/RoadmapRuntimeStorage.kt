/*
 * Room migration from schema 4 to 5 that creates the roadmap_runtime_v3 table, keyed by journeyId.
 */
package com.selmera.clean

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_4_5 = object : Migration(4, 5) {
  override fun migrate(db: SupportSQLiteDatabase) {
    // IF NOT EXISTS keeps the statement from failing when the table already exists; existing
    // tables and rows are left untouched.
    db.execSQL("""
 CREATE TABLE IF NOT EXISTS `roadmap_runtime_v3` (
    `journeyId` TEXT NOT NULL PRIMARY KEY,
    `currentStepId` TEXT,
    `proofStepId` TEXT,
    `cleanupMode` INTEGER NOT NULL,
    `currentChapter` INTEGER NOT NULL,
    `revealedStepIdsJson` TEXT NOT NULL,
    `lastRefresh` TEXT NOT NULL,
    `phase` TEXT NOT NULL,
    `outage` INTEGER NOT NULL,
    `lastKnownGoodPublicationId` TEXT,
    `roadmapVersion` INTEGER NOT NULL,
    `researchVersion` INTEGER NOT NULL,
    `updatedAt` INTEGER NOT NULL
   )
 """.trimIndent())
  }
}
