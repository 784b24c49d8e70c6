package com.selmera.clean

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Journey state: play history, sync history, aggregate progress, and
 * completion annotations.
 *
 * Percent fields are plain Ints, so no range is enforced by the schema; progressSignals and dlcSet
 * are stored as encoded text.
 */
@Entity(tableName = "journey_metadata", indices = [Index("accountId")])
data class JourneyMetadataEntity(
    @PrimaryKey val journeyId: String,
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
