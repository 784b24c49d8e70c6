/*
 * Steam identity adapter that forwards full and incremental fetches to an optional
 * SteamAccountSource. It throws TransportUnavailable when no source was given.
 */
package com.selmera.clean

class SteamIdentityAdapter(
    private val source: SteamAccountSource? = null,
) : IdentityProviderAdapter {
    override val platform = Platform.STEAM
    /**
     * True only when a source was passed in, so callers can check it before fetching and avoid the
     * exception.
     */
    override val transportReady: Boolean get() = source != null

    @Throws(TransportUnavailable::class)
    override suspend fun fetchFull(account: PlatformAccountEntity): ProviderBatch {
        val s = source ?: throw TransportUnavailable("Steam authorization/data source not configured")
        return s.full(account.externalAccountId)
    }

    @Throws(TransportUnavailable::class)
    override suspend fun fetchChanges(account: PlatformAccountEntity, cursor: String): ProviderBatch {
        val s = source ?: throw TransportUnavailable("Steam authorization/data source not configured")
        return s.changes(account.externalAccountId, cursor)
    }
}
