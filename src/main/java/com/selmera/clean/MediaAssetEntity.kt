/*
 * Describes a game's media asset: source, identity confidence, pixel size and quality score;
 * versionId may be null.
 */
package com.selmera.clean

/**
 * Health state defaults to HEALTHY and updatedAt to zero.
 */
data class MediaAssetEntity(
    val assetId: String,
    val gameId: String,
    val versionId: String?,
    val resourceName: String,
    val sourceType: String,
    val sourceReference: String,
    val official: Boolean,
    val identityConfidence: String,
    val width: Int,
    val height: Int,
    val aspectRatio: Double,
    val qualityScore: Int,
    val healthState: String = "HEALTHY",
    val updatedAt: Long = 0
)
