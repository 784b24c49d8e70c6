/*
 * Supplies the artwork manifest entries stored for a given game ID.
 */
package com.selmera.clean

interface DiskArtworkCache { suspend fun manifest(gameId: String): List<ArtworkManifest> }
