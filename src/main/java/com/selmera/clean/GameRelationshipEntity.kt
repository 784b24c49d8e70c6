package com.selmera.clean

/**
 * Omitting verified gives false, and equality includes it, so verified copies differ.
 */
data class GameRelationshipEntity(
    val relationId: String,
    val sourceGameId: String,
    val targetGameId: String,
    val relationType: String,
    val verified: Boolean = false
)
