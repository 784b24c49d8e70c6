package com.selmera.clean

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per packageKey; packageJson holds the package body as text.
 */
@Entity(tableName = "road_research_package_local")
data class RoadResearchRow(
    @PrimaryKey val packageKey: String,
    val gameId: String,
    val versionId: String,
    val researchVersion: Int,
    val releaseState: String,
    val confidence: String,
    val packageJson: String,
    val verifiedAt: Long,
    val createdAt: Long
)
