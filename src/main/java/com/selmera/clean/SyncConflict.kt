/*
 * Pairs a canonical id with an incoming id, along with confidence and reason text.
 */
package com.selmera.clean

data class SyncConflict(
    val canonicalId: String,
    val incomingId: String,
    val confidence: IdentityConfidence,
    val reason: String,
)
