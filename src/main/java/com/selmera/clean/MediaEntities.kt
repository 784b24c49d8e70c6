/*
 * Defines the Room migration from schema version 1 to 2, which creates four media tables and their
 * indexes. Every statement uses IF NOT EXISTS, so running it where a table or index already exists
 * leaves that object as it is and does not fail. The migration creates tables and indexes only.
 */
package com.selmera.clean

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room runs this only if it is registered on the database builder. After migrating, Room checks
 * the tables against the entity classes, so column names, types, nullability and index names here
 * must match them exactly.
 */
val MIGRATION_1_2 = object : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // versionId is the only nullable column here; official is an INTEGER because SQLite has no
        // boolean type.
        db.execSQL("CREATE TABLE IF NOT EXISTS `media_assets` (\n            `assetId` TEXT NOT NULL PRIMARY KEY, `gameId` TEXT NOT NULL,\n            `versionId` TEXT, `resourceName` TEXT NOT NULL,\n            `sourceType` TEXT NOT NULL, `sourceReference` TEXT NOT NULL,\n            `official` INTEGER NOT NULL, `identityConfidence` TEXT NOT NULL,\n            `width` INTEGER NOT NULL, `height` INTEGER NOT NULL,\n            `aspectRatio` REAL NOT NULL, `qualityScore` INTEGER NOT NULL,\n            `healthState` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // Index names follow Room's index_<table>_<column> pattern, so they match what Room
        // expects from an @Index on gameId.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_media_assets_gameId` ON `media_assets` (`gameId`)")
        // No foreign key links assetId to media_assets, so the database does not cascade deletes
        // to variant rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `media_variants` (\n            `variantKey` TEXT NOT NULL PRIMARY KEY, `assetId` TEXT NOT NULL,\n            `resourceName` TEXT NOT NULL, `kind` TEXT NOT NULL, `width` INTEGER NOT NULL,\n            `height` INTEGER NOT NULL, `format` TEXT NOT NULL,\n            `cacheVersion` INTEGER NOT NULL)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_media_variants_assetId` ON `media_variants` (`assetId`)")
        // Rows are keyed by the selectionKey string. lastKnownGoodAssetId and versionId may be
        // null, lockedByUser is stored as 0 or 1, and the focal and crop fields are REAL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `media_selections` (\n            `selectionKey` TEXT NOT NULL PRIMARY KEY, `gameId` TEXT NOT NULL,\n            `versionId` TEXT, `slot` TEXT NOT NULL, `assetId` TEXT NOT NULL,\n            `lastKnownGoodAssetId` TEXT, `manifestVersion` INTEGER NOT NULL,\n            `updatedAt` INTEGER NOT NULL, `lockedByUser` INTEGER NOT NULL,\n            `manualOverrideAt` INTEGER NOT NULL, `focalX` REAL NOT NULL,\n            `focalY` REAL NOT NULL, `cropX` REAL NOT NULL,\n            `cropY` REAL NOT NULL, `cropWidth` REAL NOT NULL,\n            `cropHeight` REAL NOT NULL)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_media_selections_gameId` ON `media_selections` (`gameId`)")
        // Must mirror MediaDiskRecordEntity, including both index names below.
        db.execSQL("CREATE TABLE IF NOT EXISTS `media_disk_cache` (\n            `cacheKey` TEXT NOT NULL PRIMARY KEY, `assetId` TEXT NOT NULL,\n            `filepath` TEXT NOT NULL, `bytes` INTEGER NOT NULL,\n            `touchedAt` INTEGER NOT NULL)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_media_disk_cache_assetId` ON `media_disk_cache` (`assetId`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_media_disk_cache_touchedAt` ON `media_disk_cache` (`touchedAt`)")
    }
}
