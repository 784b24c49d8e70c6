/*
 * Moves the database schema from version 2 to 3 by creating the identity tables and their indexes,
 * with no ALTER and no data copied. The tables cover canonical, version and journey metadata,
 * platform accounts and records, identity mappings, audit entries, sync checkpoints, conflicts and
 * game relationships. Every statement is CREATE ... IF NOT EXISTS, so an object that already
 * exists is left as it is instead of failing the migration.
 */
package com.selmera.clean

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room calls migrate only when it opens a version-2 database for a version-3 schema and this
 * object is registered with the database builder. Afterwards Room checks each table against its
 * entity, so every column name, type, NOT NULL flag, primary key and index here must match the
 * entity classes exactly, or opening the database throws.
 */
val MIGRATION_2_3 = object : Migration(2, 3) { override fun migrate(db: SupportSQLiteDatabase) {
    // Statements run in list order, and each index follows its table so the table exists when the
    // index is created. The unique indexes allow one account per platform and external id, and one
    // record per platform, account and platform game id. With saveRecord's REPLACE, a new recordId
    // that repeats such a triple therefore deletes the older record. Booleans and timestamps are
    // stored as INTEGER.
    listOf(
        "CREATE TABLE IF NOT EXISTS `canonical_registry` (`gameId` TEXT NOT NULL PRIMARY KEY,`normalizedTitle` TEXT NOT NULL,`sortTitle` TEXT NOT NULL,`originalReleaseDate` TEXT,`developer` TEXT,`publisher` TEXT,`franchise` TEXT,`genres` TEXT NOT NULL,`metadataVersion` INTEGER NOT NULL)",
        "CREATE INDEX IF NOT EXISTS `index_canonical_registry_normalizedTitle` ON `canonical_registry` (`normalizedTitle`)",
        "CREATE TABLE IF NOT EXISTS `version_metadata` (`versionId` TEXT NOT NULL PRIMARY KEY,`editionName` TEXT NOT NULL,`region` TEXT NOT NULL,`releaseDate` TEXT,`versionType` TEXT NOT NULL,`metadataVersion` INTEGER NOT NULL)",
        "CREATE TABLE IF NOT EXISTS `journey_metadata` (`journeyId` TEXT NOT NULL PRIMARY KEY,`gameId` TEXT NOT NULL,`platform` TEXT NOT NULL,`accountId` TEXT NOT NULL,`firstPlayedAt` INTEGER NOT NULL,`lastPlayedAt` INTEGER NOT NULL,`playtimeMinutes` INTEGER NOT NULL,`lastAttemptedSyncAt` INTEGER NOT NULL,`lastSuccessfulSyncAt` INTEGER NOT NULL,`snapshotVersion` INTEGER NOT NULL,`basePercent` INTEGER NOT NULL,`overallPercent` INTEGER NOT NULL,`dlcPercent` INTEGER NOT NULL,`platinumEarned` INTEGER NOT NULL,`steamPerfect` INTEGER NOT NULL,`progressSignals` TEXT NOT NULL,`dlcSet` TEXT NOT NULL)",
        "CREATE INDEX IF NOT EXISTS `index_journey_metadata_accountId` ON `journey_metadata` (`accountId`)",
        "CREATE TABLE IF NOT EXISTS `platform_accounts` (`accountId` TEXT NOT NULL PRIMARY KEY,`platform` TEXT NOT NULL,`externalAccountId` TEXT NOT NULL,`displayName` TEXT NOT NULL,`connectionState` TEXT NOT NULL,`lastSuccessfulSyncAt` INTEGER NOT NULL,`lastAttemptedSyncAt` INTEGER NOT NULL)",
        "CREATE UNIQUE INDEX IF NOT EXISTS `index_platform_accounts_platform_externalAccountId` ON `platform_accounts` (`platform`,`externalAccountId`)",
        "CREATE TABLE IF NOT EXISTS `platform_records` (`recordId` TEXT NOT NULL PRIMARY KEY,`accountId` TEXT NOT NULL,`platform` TEXT NOT NULL,`platformGameId` TEXT NOT NULL,`title` TEXT NOT NULL,`edition` TEXT NOT NULL,`region` TEXT NOT NULL,`developer` TEXT,`publisher` TEXT,`releaseDate` TEXT,`lastSourceTimestamp` INTEGER NOT NULL,`rawSourceVersion` TEXT NOT NULL,`fingerprint` TEXT NOT NULL,`versionId` TEXT,`journeyId` TEXT,`lastSeenAt` INTEGER NOT NULL)",
        "CREATE INDEX IF NOT EXISTS `index_platform_records_accountId` ON `platform_records` (`accountId`)",
        "CREATE UNIQUE INDEX IF NOT EXISTS `index_platform_records_platform_accountId_platformGameId` ON `platform_records` (`platform`,`accountId`,`platformGameId`)",
        "CREATE TABLE IF NOT EXISTS `identity_mappings` (`mappingId` TEXT NOT NULL PRIMARY KEY,`accountId` TEXT NOT NULL,`platform` TEXT NOT NULL,`platformGameId` TEXT NOT NULL,`gameId` TEXT NOT NULL,`versionId` TEXT NOT NULL,`matchMethod` TEXT NOT NULL,`confidence` TEXT NOT NULL,`lockedManual` INTEGER NOT NULL,`active` INTEGER NOT NULL,`updatedAt` INTEGER NOT NULL)",
        "CREATE INDEX IF NOT EXISTS `index_identity_mappings_gameId` ON `identity_mappings` (`gameId`)",
        "CREATE INDEX IF NOT EXISTS `index_identity_mappings_versionId` ON `identity_mappings` (`versionId`)",
        "CREATE TABLE IF NOT EXISTS `identity_audit` (`auditId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`recordId` TEXT NOT NULL,`platform` TEXT NOT NULL,`platformGameId` TEXT NOT NULL,`chosenGameId` TEXT,`chosenVersionId` TEXT,`matchMethod` TEXT NOT NULL,`confidence` TEXT NOT NULL,`evidenceSummary` TEXT NOT NULL,`manual` INTEGER NOT NULL,`timestamp` INTEGER NOT NULL,`previousMappingId` TEXT)",
        "CREATE INDEX IF NOT EXISTS `index_identity_audit_recordId` ON `identity_audit` (`recordId`)",
        "CREATE TABLE IF NOT EXISTS `sync_checkpoints` (`accountId` TEXT NOT NULL PRIMARY KEY,`lastFullSync` INTEGER NOT NULL,`lastIncrementalSync` INTEGER NOT NULL,`providerCursor` TEXT,`snapshotVersion` INTEGER NOT NULL,`lastAttempted` INTEGER NOT NULL,`lastFailure` TEXT,`freshness` TEXT NOT NULL)",
        "CREATE TABLE IF NOT EXISTS `sync_conflicts` (`conflictId` TEXT NOT NULL PRIMARY KEY,`recordId` TEXT NOT NULL,`accountId` TEXT NOT NULL,`conflictType` TEXT NOT NULL,`confidence` TEXT NOT NULL,`explanation` TEXT NOT NULL,`status` TEXT NOT NULL,`createdAt` INTEGER NOT NULL,`resolvedAt` INTEGER NOT NULL,`proposedGameId` TEXT)",
        "CREATE INDEX IF NOT EXISTS `index_sync_conflicts_recordId` ON `sync_conflicts` (`recordId`)",
        "CREATE TABLE IF NOT EXISTS `game_relationships` (`relationId` TEXT NOT NULL PRIMARY KEY,`sourceGameId` TEXT NOT NULL,`targetGameId` TEXT NOT NULL,`relationType` TEXT NOT NULL,`verified` INTEGER NOT NULL)",
        "CREATE INDEX IF NOT EXISTS `index_game_relationships_targetGameId` ON `game_relationships` (`targetGameId`)")
        .forEach(db::execSQL)
} }
