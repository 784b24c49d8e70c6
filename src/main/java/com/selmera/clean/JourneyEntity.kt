/*
 * Immutable data-class record of one journey's fields; lastTrustedAt is zero unless a value is
 * passed.
 */
package com.selmera.clean

data class JourneyEntity(
    val id: String,
    val versionId: String,
    val percentage: Int,
    val completion: String,
    val sync: String,
    val lastTrustedAt: Long = 0,
)
