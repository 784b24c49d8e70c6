/*
 * Holds one identity match outcome; both ids may be null, with no conflict and unlocked by
 * default.
 */
package com.selmera.clean

data class MatchDecision(
    val gameId: String?,
    val versionId: String?,
    val confidence: IdentityConfidence,
    val method: String,
    val evidence: String,
    val conflict: IdentityConflictType? = null,
    val locked: Boolean = false
)
