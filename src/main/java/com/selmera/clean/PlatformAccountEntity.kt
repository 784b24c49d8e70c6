package com.selmera.clean

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Sync timestamps default to 0 until a sync happens; connection state starts as OFFLINE.
 *
 * At most one row per external account on each platform.
 */
@Entity(tableName = "platform_accounts", indices = [Index(value = ["platform", "externalAccountId"], unique = true)])
data class PlatformAccountEntity(
    @PrimaryKey val accountId: String,
    val platform: String,
    val externalAccountId: String,
    val displayName: String,
    val connectionState: String = "OFFLINE",
    val lastSuccessfulSyncAt: Long = 0,
    val lastAttemptedSyncAt: Long = 0,
)
