/*
 * Implements PlatformSyncAdapter for one platform, returning an empty list from both full and
 * incremental syncs.
 */
package com.selmera.clean

class OfflinePlatformAdapter(override val platform: Platform) : PlatformSyncAdapter {
    override suspend fun fullSync(): List<SyncCandidate> = emptyList()
    override suspend fun incrementalSync(since: Long): List<SyncCandidate> = emptyList()
}
