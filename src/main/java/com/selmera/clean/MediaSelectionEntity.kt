/*
 * Room row naming the asset chosen for one slot of a game, with a nullable versionId, a
 * lastKnownGoodAssetId, a user lock and focal and crop values.
 */
package com.selmera.clean

import androidx.room.Entity
import androidx.room.Index

/**
 * The gameId index serves the DAO's per-game selection queries.
 */
@Entity(tableName = "media_selections", indices = [Index("gameId")])
data class MediaSelectionEntity(
    @androidx.room.PrimaryKey val selectionKey: String,
    val gameId: String,
    val versionId: String?,
    val slot: String,
    val assetId: String,
    val lastKnownGoodAssetId: String?,
    val manifestVersion: Int = 1,
    val updatedAt: Long = 0L,
    val lockedByUser: Boolean = false,
    val manualOverrideAt: Long = 0L,
    val focalX: Double = 0.5,
    val focalY: Double = 0.5,
    val cropX: Double = 0.0,
    val cropY: Double = 0.0,
    val cropWidth: Double = 1.0,
    val cropHeight: Double = 1.0,
)
