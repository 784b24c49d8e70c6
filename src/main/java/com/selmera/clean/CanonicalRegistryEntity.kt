package com.selmera.clean

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Only gameId and the two title fields are required; genres defaults to an empty string, not null.
 *
 * normalizedTitle is indexed for canonicalByTitle but not unique.
 */
@Entity(tableName = "canonical_registry", indices = [Index("normalizedTitle")])
data class CanonicalRegistryEntity(
    @PrimaryKey val gameId: String,
    val normalizedTitle: String,
    val sortTitle: String,
    val originalReleaseDate: String? = null,
    val developer: String? = null,
    val publisher: String? = null,
    val franchise: String? = null,
    val genres: String = "",
    val metadataVersion: Int = 1,
)
