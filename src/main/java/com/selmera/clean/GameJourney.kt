/*
 * Value-compared record of one journey's version, integer percentage, completion state and sync
 * status; the percentage has no range check.
 */
package com.selmera.clean

data class GameJourney(
    val id: String,
    val versionId: String,
    val percentage: Int,
    val completion: CompletionState,
    val sync: SyncStatus
)
