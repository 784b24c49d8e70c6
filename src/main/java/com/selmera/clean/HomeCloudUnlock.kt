/*
 * Holds one unlock; earnedAt is required while art and name may be null.
 */
package com.selmera.clean

data class HomeCloudUnlock(
    val id: String,
    val game: String,
    val platform: String,
    val earnedAt: Long,
    val art: String?,
    val name: String? = null,
)
