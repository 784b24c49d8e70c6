package com.selmera.clean

/**
 * An auditId of 0 is the default for a new record. chosenGameId and chosenVersionId may be null
 * when no mapping was chosen.
 */
data class IdentityAuditEntity(
    val auditId: Long = 0,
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
