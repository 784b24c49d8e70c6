/*
 * Resolves the drawable resource for a game's artwork slot through the repository, and prepares it
 * and an optional delivery pipeline in initialize. On ERROR health or any exception, it returns
 * the fallback drawable.
 */
package com.selmera.clean

class ArtworkEngine(private val repo: ArtworkRepository, private val pipeline: MediaDelivery? = null) : EngineBase("Artwork") {
    override suspend fun initialize() {
        repo.prefetch("re4")
        if (pipeline != null && !pipeline.ready.value) pipeline.initialize()
        mark(EngineStatus.READY, "Curated slot assets + versioned Room selections + protected memory/disk cache")
    }
    suspend fun image(gameId: String, versionId: String?, slot: ArtworkSlot): Int {
        if (health.value == EngineStatus.ERROR) return R.drawable.artwork_fallback
        return try {
            repo.resolve(gameId, versionId, slot)
        } catch (e: Exception) {
            R.drawable.artwork_fallback
        }
    }
}
