/*
 * Fetches PlayStation batches for an account reference, either in full or as changes after an
 * optional cursor.
 */
package com.selmera.clean

interface PlayStationBackendSource {
    suspend fun full(accountReference: String): ProviderBatch
    suspend fun changes(accountReference: String, cursor: String?): ProviderBatch
}
