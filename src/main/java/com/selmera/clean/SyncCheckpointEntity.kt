package com.selmera.clean

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Zero timestamps mean never synced or attempted; freshness starts as OFFLINE until a sync
 * succeeds.
 *
 * Keyed by accountId alone, so each account holds one checkpoint.
 */
@Entity(tableName = "sync_checkpoints")
data class SyncCheckpointEntity(
    @PrimaryKey val accountId: String,
    val lastFullSync: Long = 0,
    val lastIncrementalSync: Long = 0,
    val providerCursor: String? = null,
    val snapshotVersion: Long = 0,
    val lastAttempted: Long = 0,
    val lastFailure: String? = null,
    val freshness: String = "OFFLINE"
)
