package com.selmera.clean

/**
 * The backend is optional; without it the transport is not ready and fetches throw
 * [TransportUnavailable].
 */
class PlayStationIdentityAdapter(
    private val backend: PlayStationBackendSource? = null,
) : IdentityProviderAdapter {
    override val platform = Platform.PS5
    /**
     * When this is false, both fetch methods throw instead of returning a batch.
     */
    override val transportReady: Boolean
        get() = backend != null

    /**
     * The backend is called with externalAccountId, not the local accountId.
     */
    @Throws(TransportUnavailable::class)
    override suspend fun fetchFull(account: PlatformAccountEntity): ProviderBatch =
        backend?.full(account.externalAccountId) ?: throw TransportUnavailable("PlayStation backend unavailable")

    /**
     * The cursor is forwarded as given.
     */
    @Throws(TransportUnavailable::class)
    override suspend fun fetchChanges(account: PlatformAccountEntity, cursor: String): ProviderBatch =
        backend?.changes(account.externalAccountId, cursor) ?: throw TransportUnavailable("PlayStation backend unavailable")
}
