/*
 * Holds one platform account's connection state, rejects inconsistent combinations when it is
 * built, and derives whether the account may sync and whether its achievement data counts as
 * verified.
 */
package com.selmera.clean

data class AccountConnectionSnapshot(
    val platform: Platform,
    val status: AccountConnectionStatus,
    val verifiedExternalId: String? = null,
    val verifiedDisplayName: String? = null,
    val linkedAt: Long? = null,
    val lastSuccessfulSyncAt: Long? = null,
    val gamesAuthorized: Boolean = false,
    val achievementsAuthorized: Boolean = false,
    val errorMessage: String? = null,
) {
    init {
        // CONNECTED or SYNCING requires a non-blank verifiedExternalId, and every other status
        // passes, so ERROR with a null ID is accepted.
        require(status !in setOf(AccountConnectionStatus.CONNECTED, AccountConnectionStatus.SYNCING) || !verifiedExternalId.isNullOrBlank()) {
            "Connected account must have a verified provider ID"
        }
        require(linkedAt == null || linkedAt > 0)
        require(lastSuccessfulSyncAt == null || lastSuccessfulSyncAt > 0)
    }

    /**
     * Only a non-null ID is checked here, and STALE qualifies alongside CONNECTED while SYNCING
     * does not.
     */
    val canSync: Boolean
        get() = verifiedExternalId != null && status in setOf(AccountConnectionStatus.CONNECTED, AccountConnectionStatus.STALE)

    val hasVerifiedAchievementCoverage: Boolean
        get() = verifiedExternalId != null && achievementsAuthorized && lastSuccessfulSyncAt != null
}
