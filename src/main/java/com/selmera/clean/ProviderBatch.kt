/*
 * Carries one account's normalized games and a nullable nextCursor; complete defaults to true.
 */
package com.selmera.clean

data class ProviderBatch(
    val accountId: String,
    val records: List<NormalizedPlatformGame>,
    val nextCursor: String?,
    val complete: Boolean = true,
)
