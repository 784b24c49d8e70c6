/*
 * Says which source a resolved image came from, or whether a fallback was used.
 */
package com.selmera.clean

enum class MediaResolveStatus {
    READY_MEMORY,
    READY_DISK,
    READY_BUNDLED,
    LAST_KNOWN_GOOD,
    FALLBACK
}
