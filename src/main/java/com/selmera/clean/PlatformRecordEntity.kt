package com.selmera.clean

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index on platformGameId plus edition allows one row per edition of a game, regardless
 * of account.
 */
@Entity(
    tableName = "platform_record",
    indices = [Index("accountId"), Index(value = ["platformGameId", "edition"], unique = true)],
)
/**
 * The nullable versionId and journeyId may stay null on a record.
 */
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
