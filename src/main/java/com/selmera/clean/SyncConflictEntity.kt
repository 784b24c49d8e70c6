package com.selmera.clean

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Persisted conflict row; status defaults to "OPEN", and resolvedAt stays 0 until resolved.
 *
 * Status is free text; the DAO queries use OPEN, NEEDS_REVIEW and RESOLVED, and resolvedAt is
 * non-null so unresolved rows need a placeholder value.
 */
@Entity(tableName = "sync_conflicts", indices = [Index("recordId")])
data class SyncConflictEntity(
    @PrimaryKey val conflictId: String,
    val recordId: String,
    val accountId: String,
    val conflictType: String,
    val confidence: String,
    val explanation: String,
    val status: String = "OPEN",
    val createdAt: Long,
    val resolvedAt: Long = 0L,
    val proposedGameId: String? = null,
)
