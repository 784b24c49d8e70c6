package com.selmera.clean

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One platform game mapped to a game version; lockedManual marks manual matches.
 *
 * Not unique on platform game id, so history rows can coexist with active ones; the active flag
 * marks the current mapping.
 */
@Entity(tableName = "identity_mappings", indices = [Index("gameId"), Index("versionId")])
data class IdentityMappingEntity(
    @PrimaryKey val mappingId: String,
    val accountId: String,
    val platform: String,
    val platformGameId: String,
    val gameId: String,
    val versionId: String,
    val matchMethod: String,
    val confidence: String,
    val lockedManual: Boolean = false,
    val active: Boolean = true,
    val updatedAt: Long = 0
)
