/*
 * Artwork selection for a game, version and slot, typed by ArtworkSlot.
 */
package com.selmera.clean

data class ArtworkManifest(
    val id: String,
    val gameId: String,
    val versionId: String?,
    val slot: ArtworkSlot,
    val drawableName: String,
    val version: Int,
    val valid: Boolean = true
)
