/*
 * Turns a game's artwork manifests into drawable resource ids. observe maps DAO rows to manifests
 * as a flow. resolve picks a valid manifest for the slot from the disk cache, preferring an exact
 * version over a version-less one, and swaps alias names for bundled ones. It then looks up and
 * checks the drawable and caches the resulting id in memory. prefetch runs resolve for every disk
 * manifest to fill that cache ahead of use.
 */
package com.selmera.clean

import android.content.Context
import android.util.TypedValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ArtworkRepository(
    private val dao: MonarchDao,
    private val context: Context,
    private val memory: MemoryArtworkCache = MapMemoryArtworkCache(),
    private val disk: DiskArtworkCache = RoomArtworkCache(dao),
) {
    fun observe(gameId: String): Flow<List<ArtworkManifest>> =
        dao.artwork(gameId).map { rows ->
            rows.map { ArtworkManifest(it.id, it.gameId, it.versionId, ArtworkSlot.valueOf(it.slot), it.drawableName, it.artVersion, it.isValid) }
        }

    suspend fun resolve(gameId: String, versionId: String?, slot: ArtworkSlot): Int {
        val manifests = disk.manifest(gameId)
        // An exact version match needs a non-null versionId. Otherwise the slot's version-less
        // manifest is used, and with neither the fallback is returned without caching.
        val manifest = manifests
            .filter { it.slot == slot && it.valid }
            .firstOrNull { it.versionId == versionId && versionId != null }
            ?: manifests.firstOrNull { it.slot == slot && it.valid && it.versionId == null }
            ?: return R.drawable.artwork_fallback
        // Some manifest names are aliases for the bundled cover drawables.
        val safeName = when (manifest.drawableName) {
            "art_night" -> "art_batman_cover"
            "art_ocean" -> "art_blackflag_cover"
            "art_crimson" -> "art_re4_cover"
            else -> manifest.drawableName
        }
        // Example: id 7, version 3 and name art_x give key 7:3:art_x, so a version change misses
        // the old entry.
        val key = "${manifest.id}:${manifest.version}:$safeName"
        memory.get(key)?.let { return it }
        val id = context.resources.getIdentifier(safeName, "drawable", context.packageName)
        // getIdentifier returns 0 for an unknown name, and caching the fallback avoids repeating
        // that lookup.
        if (id == 0) return R.drawable.artwork_fallback.also { memory.put(key, it) }
        // Only bitmap resources are accepted; anything else falls back.
        return if (try {
                val value = TypedValue()
                // With resolveRefs true, string holds the file path, whose extension decides
                // acceptance.
                context.resources.getValue(id, value, true)
                val path = value.string?.toString()?.lowercase().orEmpty()
                path.endsWith(".png") || path.endsWith(".jpg") ||
                    path.endsWith(".jpeg") || path.endsWith(".webp")
            } catch (e: Exception) {
                false
            }) {
            id
        } else {
            R.drawable.artwork_fallback
        }.also { memory.put(key, it) }
    }

    suspend fun prefetch(gameId: String) {
        disk.manifest(gameId).forEach { resolve(gameId, it.versionId, it.slot) }
    }
}
