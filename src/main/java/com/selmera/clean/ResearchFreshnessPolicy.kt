/*
 * Pairs a release state and confidence with a refresh delay in milliseconds and a statement.
 */
package com.selmera.clean

data class ResearchFreshnessPolicy(
    val state: ResearchReleaseState,
    val confidence: FreshResearchConfidence,
    val refreshAfterMillis: Long,
    val statement: String,
)
