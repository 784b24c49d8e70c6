/*
 * Gates incoming game updates on identity confidence: only MATCHED candidates reach the game
 * repository, and any other confidence is queued as a pending conflict that observers read through
 * a StateFlow. initialize prepares the optional repository before marking the engine offline.
 */
package com.selmera.clean

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class IdentitySyncEngine(
    private val games: GameRepository,
    val steam: PlatformSyncAdapter = OfflinePlatformAdapter(Platform.STEAM),
    val playstation: PlatformSyncAdapter = OfflinePlatformAdapter(Platform.PS5),
    private val repository: IdentitySyncRepository? = null
) : EngineBase("Identity / Sync") {
    private val conflicts = MutableStateFlow<List<SyncConflict>>(emptyList())
    val pendingConflicts: StateFlow<List<SyncConflict>> = conflicts.asStateFlow()
    override suspend fun initialize() {
        repository?.initialize()
        mark(EngineStatus.OFFLINE, "Trusted Room sync/checkpoints ready; account transports require authorized connections")
    }

    fun match(canonicalId: String, incomingId: String, confidence: IdentityConfidence): Boolean {
        if (confidence != IdentityConfidence.MATCHED) {
            // Assigns a new list rather than mutating the old one, so the StateFlow emits;
            // repeated calls queue repeated conflicts.
            conflicts.value = conflicts.value + SyncConflict(canonicalId, incomingId, confidence, "Manual review required")
            return false
        }
        return true
    }

    suspend fun ingest(id: String, candidate: SyncCandidate): Boolean {
        if (!match(id, candidate.gameId, candidate.confidence)) return false
        // A non-MATCHED candidate returns false before the game repository is touched; otherwise
        // the result is whatever applyVerifiedUpdate reports.
        return games.applyVerifiedUpdate(id, candidate.progress, candidate.sourceUpdatedAt, candidate.valid)
    }
}
