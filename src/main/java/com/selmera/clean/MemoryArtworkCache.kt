/*
 * Contract mapping string keys to Int resource ids, with a nullable lookup.
 */
package com.selmera.clean

interface MemoryArtworkCache {
    fun get(key: String): Int?
    fun put(key: String, resId: Int)
}
