/*
 * Moves the Room schema from version 3 to version 4 by only creating new tables and indices,
 * leaving existing tables and rows untouched. Every statement uses IF NOT EXISTS, so running it
 * against a database that already holds these objects does not fail. Room checks the resulting
 * schema against the version 4 entities, so column names, types and nullability here must stay in
 * step with them.
 */
package com.selmera.clean

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

// Adds the v2 research package, route publication, completion and collectible tables with their indices.
val MIGRATION_3_4 = object : Migration(3, 4) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Each index is created right after its table because an index needs its table to exist
        // first. The unique index allows at most one package per game, version and research
        // version. Completions are keyed by a single `key` column and looked up by journeyId
        // through its index. `signal` is the only nullable column in all four tables.
        listOf(
            "CREATE TABLE IF NOT EXISTS `research_packages_v2` (`packageKey` TEXT NOT NULL PRIMARY KEY,`gameId` TEXT NOT NULL,`versionId` TEXT NOT NULL,`researchVersion` INTEGER NOT NULL,`releaseState` TEXT NOT NULL,`confidence` TEXT NOT NULL,`packageJson` TEXT NOT NULL,`verifiedAt` INTEGER NOT NULL,`createdAt` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_research_packages_v2_gameId_versionId_researchVersion` ON `research_packages_v2` (`gameId`,`versionId`,`researchVersion`)",
            "CREATE TABLE IF NOT EXISTS `route_publications_v2` (`publicationId` TEXT NOT NULL PRIMARY KEY,`journeyId` TEXT NOT NULL,`gameId` TEXT NOT NULL,`versionId` TEXT NOT NULL,`packageKey` TEXT NOT NULL,`researchVersion` INTEGER NOT NULL,`roadmapVersion` INTEGER NOT NULL,`status` TEXT NOT NULL,`routeJson` TEXT NOT NULL,`publishedAt` INTEGER NOT NULL,`current` INTEGER NOT NULL,`lastKnownGood` INTEGER NOT NULL)",
            "CREATE INDEX IF NOT EXISTS `index_route_publications_v2_journeyId` ON `route_publications_v2` (`journeyId`)",
            "CREATE INDEX IF NOT EXISTS `index_route_publications_v2_packageKey` ON `route_publications_v2` (`packageKey`)",
            "CREATE TABLE IF NOT EXISTS `route_completions_v2` (`key` TEXT NOT NULL PRIMARY KEY,`journeyId` TEXT NOT NULL,`taskId` TEXT NOT NULL,`completed` INTEGER NOT NULL,`detection` TEXT NOT NULL,`signal` TEXT,`updatedAt` INTEGER NOT NULL)",
            "CREATE INDEX IF NOT EXISTS `index_route_completions_v2_journeyId` ON `route_completions_v2` (`journeyId`)",
            "CREATE TABLE IF NOT EXISTS `route_collectibles_v2` (`key` TEXT NOT NULL PRIMARY KEY,`journeyId` TEXT NOT NULL,`groupId` TEXT NOT NULL,`itemId` TEXT NOT NULL,`state` TEXT NOT NULL,`audit` TEXT NOT NULL,`updatedAt` INTEGER NOT NULL)",
            "CREATE INDEX IF NOT EXISTS `index_route_collectibles_v2_journeyId` ON `route_collectibles_v2` (`journeyId`)"
        ).forEach(db::execSQL)
    }
}
