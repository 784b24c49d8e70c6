package com.selmera.clean

/**
 * Journey state: play history, sync history, aggregate progress, and
 * completion annotations.
 */
data class JourneyMetadataEntity(
    val journeyId: String,
    val gameId: String,
    val platform: String,
    val accountId: String,
    val firstPlayedAt: Long = 0L,
    val lastPlayedAt: Long = 0L,
    val playtimeMinutes: Long = 0L,
    val lastAttemptedSyncAt: Long = 0L,
    val lastSuccessfulSyncAt: Long = 0L,
    val snapshotVersion: Long = 0L,
    val basePercent: Int = 0,
    val overallPercent: Int = 0,
    val dlcPercent: Int = 0,
    val platinumEarned: Boolean = false,
    val steamPerfect: Boolean = false,
    val progressSignals: String = "",
    val dlcSet: String = "",
)
