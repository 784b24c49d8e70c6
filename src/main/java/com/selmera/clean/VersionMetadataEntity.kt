package com.selmera.clean

/**
 * Defaults describe a Standard, GLOBAL, BASE edition at metadata version 1.
 */
data class VersionMetadataEntity(
    val versionId: String,
    val editionName: String = "Standard",
    val region: String = "GLOBAL",
    val releaseDate: String? = null,
    val versionType: String = "BASE",
    val metadataVersion: Int = 1,
)
