package com.selmera.clean

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * An auditId of 0 is the default for a new record. chosenGameId and chosenVersionId may be null
 * when no mapping was chosen.
 *
 * Append only, with autoGenerate ids giving insertion order; previousMappingId links to the
 * mapping that was replaced, if any.
 */
@Entity(tableName = "identity_audit", indices = [Index("recordId")])
data class IdentityAuditEntity(
    @PrimaryKey(autoGenerate = true) val auditId: Long = 0,
    val recordId: String,
    val platform: String,
    val platformGameId: String,
    val chosenGameId: String?,
    val chosenVersionId: String?,
    val matchMethod: String,
    val confidence: String,
    val evidenceSummary: String,
    val manual: Boolean,
    val timestamp: Long,
    val previousMappingId: String? = null,
)
