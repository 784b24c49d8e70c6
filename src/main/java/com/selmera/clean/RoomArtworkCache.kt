/*
 * Serves a game's artwork manifests from Room rows; a slot string that matches no ArtworkSlot name
 * makes valueOf throw.
 */
package com.selmera.clean

class RoomArtworkCache(private val dao: MonarchDao) : DiskArtworkCache {
    override suspend fun manifest(gameId: String) = dao.artworkNow(gameId).map {
        ArtworkManifest(it.id, it.gameId, it.versionId, ArtworkSlot.valueOf(it.slot), it.drawableName, it.artVersion, it.isValid)
    }
}
