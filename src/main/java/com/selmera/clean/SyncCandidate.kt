/*
 * Carries a game's synced progress with identity confidence, source update time and validity.
 */
package com.selmera.clean

data class SyncCandidate(val gameId: String, val progress: Int, val confidence: IdentityConfidence, val sourceUpdatedAt: Long, val valid: Boolean)
