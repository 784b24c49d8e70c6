package com.selmera.clean

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Defaults describe a Standard, GLOBAL, BASE edition at metadata version 1.
 *
 * Shares its key with game_versions.versionId, giving one metadata row per version.
 */
@Entity(tableName = "version_metadata")
data class VersionMetadataEntity(
    @PrimaryKey val versionId: String,
    val editionName: String = "Standard",
    val region: String = "GLOBAL",
    val releaseDate: String? = null,
    val versionType: String = "BASE",
    val metadataVersion: Int = 1,
)
