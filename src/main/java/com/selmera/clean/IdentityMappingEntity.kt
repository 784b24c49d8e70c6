package com.selmera.clean

/**
 * One platform game mapped to a game version; lockedManual marks manual matches.
 */
data class IdentityMappingEntity(
    val mappingId: String,
    val accountId: String,
    val platform: String,
    val platformGameId: String,
    val gameId: String,
    val versionId: String,
    val matchMethod: String,
    val confidence: String,
    val lockedManual: Boolean = false,
    val active: Boolean = true,
    val updatedAt: Long = 0
)
