package com.selmera.clean

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The nullable versionId and journeyId may stay null on a record.
 *
 * The unique index allows one record per game id per platform account; a second save with a new
 * recordId replaces the first under REPLACE.
 */
@Entity(tableName = "platform_records", indices = [Index("accountId"), Index(value = ["platform", "accountId", "platformGameId"], unique = true)])
data class PlatformRecordEntity(
    @PrimaryKey val recordId: String,
    val accountId: String,
    val platform: String,
    val platformGameId: String,
    val title: String,
    val edition: String,
    val region: String,
    val developer: String?,
    val publisher: String?,
    val releaseDate: String?,
    val lastSourceTimestamp: Long,
    val rawSourceVersion: String,
    val fingerprint: String,
    val versionId: String?,
    val journeyId: String?,
    val lastSeenAt: Long,
)
