/*
 * Plain record of a game version, with the platform held as text.
 */
package com.selmera.clean

data class VersionEntity(
    val id: String,
    val gameId: String,
    val platform: String,
    val productId: String,
    val artOverride: String? = null,
)
