/*
 * Builds a media selection key from the gameId, the versionId (or "game" when versionId is null)
 * and the slot name, joined by colons.
 */
package com.selmera.clean

fun selectionKey(gameId: String, versionId: String?, slot: ArtworkSlot): String = "$gameId:${versionId ?: "game"}:${slot.name}"
