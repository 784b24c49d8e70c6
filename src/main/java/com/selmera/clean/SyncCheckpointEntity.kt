package com.selmera.clean

/**
 * Zero timestamps mean never synced or attempted; freshness starts as OFFLINE until a sync
 * succeeds.
 */
data class SyncCheckpointEntity(
    val accountId: String,
    val lastFullSync: Long = 0,
    val lastIncrementalSync: Long = 0,
    val providerCursor: String? = null,
    val snapshotVersion: Long = 0,
    val lastAttempted: Long = 0,
    val lastFailure: String? = null,
    val freshness: String = "OFFLINE"
)
