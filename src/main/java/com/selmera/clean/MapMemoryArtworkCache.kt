/*
 * Keeps resource ids per string key in a map; putting an existing key replaces its id.
 */
package com.selmera.clean

class MapMemoryArtworkCache : MemoryArtworkCache {
    private val cache = mutableMapOf<String, Int>()
    override fun get(key: String): Int? = cache[key]
    override fun put(key: String, resId: Int) { cache[key] = resId }
}
