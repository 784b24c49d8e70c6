/*
 * Holds one title's summary; progress and the earned and total counts may be null, and platinum
 * and perfect default to false.
 */
package com.selmera.clean

data class HomeCloudTitle(
    val id: String,
    val name: String,
    val platform: String,
    val progress: Int?,
    val earned: Int?,
    val total: Int?,
    val art: String?,
    val lastPlayed: Long?,
    val platinum: Boolean = false,
    val lastTrophy: Long? = null,
    val perfect: Boolean = false,
    val iconHash: String? = null,
    val landscapeArt: String? = null,
)
