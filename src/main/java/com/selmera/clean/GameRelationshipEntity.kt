package com.selmera.clean

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Omitting verified gives false, and equality includes it, so verified copies differ.
 *
 * Only targetGameId is indexed; the relationships query orders by sourceGameId without an index.
 */
@Entity(tableName = "game_relationships", indices = [Index("targetGameId")])
data class GameRelationshipEntity(
    @PrimaryKey val relationId: String,
    val sourceGameId: String,
    val targetGameId: String,
    val relationType: String,
    val verified: Boolean = false
)
