/*
 * Room row holding one spoiler rule per unique key, indexed on journeyId to speed queries that
 * filter by journey.
 */
package com.selmera.clean

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "spoiler_rules_v6", indices = [Index("journeyId")])
data class SpoilerRuleRow(
    @PrimaryKey val key: String,
    val journeyId: String,
    val contentId: String,
    val version: Int,
    val payload: String,
    val verified: Boolean,
    val publishedAt: Long,
)
