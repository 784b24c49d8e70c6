package com.selmera.clean

/**
 * Only gameId and the two title fields are required; genres defaults to an empty string, not null.
 */
data class CanonicalRegistryEntity(
    val gameId: String,
    val normalizedTitle: String,
    val sortTitle: String,
    val originalReleaseDate: String? = null,
    val developer: String? = null,
    val publisher: String? = null,
    val franchise: String? = null,
    val genres: String = "",
    val metadataVersion: Int = 1,
)
