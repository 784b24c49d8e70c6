package com.selmera.clean

/**
 * Progress report for a game on a platform and build version.
 *
 * A `JourneySnapshot` says how far the user has progressed, how long they
 * have played, when the data was last synced, and how fresh it is.
 */
data class JourneySnapshot(
    val journeyId: String,
    val gameId: String,
    val versionId: String,
    val platform: Platform,
    val progressPercent: Int,
    val completionState: CompletionState,
    val playtimeMinutes: Long,
    val latestProgressSignals: String,
    val lastSuccessfulSyncAt: Long,
    val freshness: JourneyFreshness,
    val identityConfidence: IdentityConfidence,
    val unresolvedConflictCount: Int,
    val basePercent: Int,
    val dlcPercent: Int,
    val platinumEarned: Boolean,
)
