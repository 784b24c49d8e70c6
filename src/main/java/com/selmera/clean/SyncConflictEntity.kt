package com.selmera.clean

/**
 * Persisted conflict row; status defaults to "OPEN", and resolvedAt stays 0 until resolved.
 */
data class SyncConflictEntity(
    val conflictId: String,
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
