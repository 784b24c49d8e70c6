/*
 * Room row for one variant of a media asset, recording its resource name, kind, dimensions, format
 * and cache version.
 */
package com.selmera.clean

import androidx.room.Entity
import androidx.room.Index

/**
 * The assetId index backs mediaVariants, which lists every variant of one asset.
 */
@Entity(tableName = "media_variants", indices = [Index("assetId")])
data class MediaVariantEntity(
    @androidx.room.PrimaryKey val variantKey: String,
    val assetId: String,
    val resourceName: String,
    val kind: String,
    val width: Int,
    val height: Int,
    val format: String,
    val cacheVersion: Int = 1,
)
