/*
 * Holds one sourced statement supporting a claim, keyed by claimKey and claimType, with a
 * confidence rating.
 */
package com.selmera.clean

/**
 * Corroborations, conflict and retrievedAt default to 0, NONE and 0L when omitted.
 */
data class EvidenceRecord(
    val id: String,
    val claimKey: String,
    val claimType: String,
    val statement: String,
    val sourceType: String,
    val sourceName: String,
    val sourceReference: String,
    val confidence: ResearchEvidenceConfidence,
    val corroborations: Int = 0,
    val conflict: ClaimConflict = ClaimConflict.NONE,
    val retrievedAt: Long = 0L,
    val applicability: String = "",
    val notes: String = ""
)
