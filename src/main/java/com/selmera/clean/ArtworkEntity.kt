/*
 * Stored artwork selection per game, version and slot, with slot held as text.
 */
package com.selmera.clean

data class ArtworkEntity(
    val id: String,
    val gameId: String,
    val versionId: String?,
    val slot: String,
    val drawableName: String,
    val artVersion: Int,
    val isValid: Boolean = true
)
