/*
 * Room row for one file in the media disk cache, keyed by cacheKey, with indexes on assetId and
 * touchedAt for queries on either column.
 */
package com.selmera.clean

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "media_disk_cache", indices = [Index("assetId"), Index("touchedAt")])
data class MediaDiskRecordEntity(
    @PrimaryKey val cacheKey: String,
    val assetId: String,
    val filepath: String,
    val bytes: Long,
    val touchedAt: Long
)
