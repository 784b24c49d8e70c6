/*
 * Supplies Steam account data as a full batch or as cursor-based changes.
 */
package com.selmera.clean

interface SteamAccountSource {
    suspend fun full(accountExternalId: String): ProviderBatch
    suspend fun changes(accountExternalId: String, cursor: String): ProviderBatch
}
