/*
 * Contract for per-platform sources that return either a full batch or the changes since a cursor;
 * both fetches may throw TransportUnavailable.
 */
package com.selmera.clean

interface IdentityProviderAdapter {
    val platform: Platform
    val transportReady: Boolean
    @Throws(TransportUnavailable::class)
    suspend fun fetchFull(account: PlatformAccountEntity): ProviderBatch
    @Throws(TransportUnavailable::class)
    suspend fun fetchChanges(account: PlatformAccountEntity, cursor: String): ProviderBatch
}
