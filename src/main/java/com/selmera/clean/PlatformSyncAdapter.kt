/*
 * Per-platform sync contract: a full pass, or candidates changed since a timestamp.
 */
package com.selmera.clean

interface PlatformSyncAdapter {
    val platform: Platform
    suspend fun fullSync(): List<SyncCandidate>
    suspend fun incrementalSync(since: Long): List<SyncCandidate>
}
