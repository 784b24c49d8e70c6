/*
 * Room entity storing one research package under packageKey, with its JSON payload and timestamps;
 * the unique index also permits only one row per gameId, versionId and researchVersion.
 */
package com.selmera.clean

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "research_packages_v2", indices = [Index(value = ["gameId", "versionId", "researchVersion"], unique = true)])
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
