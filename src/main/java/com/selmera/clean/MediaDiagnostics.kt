/*
 * Holds an immutable snapshot of media loading counters, the last load time, disk usage and the
 * last status, defaulting to zero and "IDLE".
 */
package com.selmera.clean

data class MediaDiagnostics(
    val memoryHits: Long = 0,
    val diskHits: Long = 0,
    val cacheMisses: Long = 0,
    val fallbacks: Long = 0,
    val lastKnownGoodUses: Long = 0,
    val prefetches: Long = 0,
    val lastLoadMillis: Long = 0,
    val diskBytes: Long = 0,
    val lastStatus: String = "IDLE"
)
