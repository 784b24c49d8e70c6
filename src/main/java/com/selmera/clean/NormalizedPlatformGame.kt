/*
 * Holds one account's game record on a platform as an immutable value; as a data class, it gets
 * value-based equality, hashing and copy() for deriving changed records.
 */
package com.selmera.clean

/**
 * Only accountId, platform, platformGameId, title and sourceTimestamp lack defaults; every other
 * field starts at zero, false, null or a fixed label such as PLAYING.
 */
data class NormalizedPlatformGame(
    val accountId: String,
    val platform: Platform,
    val platformGameId: String,
    val title: String,
    val edition: String = "Standard",
    val region: String = "GLOBAL",
    val releaseDate: String? = null,
    val developer: String? = null,
    val publisher: String? = null,
    val playtimeMinutes: Long = 0,
    val progressPercent: Int = 0,
    val basePercent: Int = 0,
    val dlcPercent: Int = 0,
    val overallPercent: Int = 0,
    val completion: CompletionState = CompletionState.PLAYING,
    val platinumEarned: Boolean = false,
    val steamPerfect: Boolean = false,
    val firstPlayedAt: Long = 0,
    val lastPlayedAt: Long = 0,
    val progressSignals: String = "",
    val dlcSet: String = "",
    val rawSourceVersion: String = "v1",
    val sourceTimestamp: Long,
    val fingerprint: String = ""
)
