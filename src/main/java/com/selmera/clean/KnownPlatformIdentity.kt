/*
 * Maps one platform's game id to a canonical game id, title and release metadata, defaulting
 * edition, region and version type.
 */
package com.selmera.clean

data class KnownPlatformIdentity(
    val platform: Platform,
    val platformGameId: String,
    val canonicalGameId: String,
    val canonicalTitle: String,
    val edition: String = "Standard",
    val region: String = "GLOBAL",
    val releaseDate: String? = null,
    val developer: String? = null,
    val publisher: String? = null,
    val versionType: String = "BASE"
)
