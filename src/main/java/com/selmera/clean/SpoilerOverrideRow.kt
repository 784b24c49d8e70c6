/*
 * Holds one recorded reveal of a content item in a journey, with an optional expiry time.
 */
package com.selmera.clean

data class SpoilerOverrideRow(
    val key: String,
    val journeyId: String,
    val contentId: String,
    val scope: String,
    val revealedAt: Long,
    val expiresAt: Long?,
    val reason: String
)
