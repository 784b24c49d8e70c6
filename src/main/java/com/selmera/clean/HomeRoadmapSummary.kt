/*
 * Immutable summary value whose safety and progress may be null.
 */
package com.selmera.clean

/**
 * As a data class, equality compares all six fields.
 */
data class HomeRoadmapSummary(
    val safety: SafetyState?,
    val title: String,
    val action: String,
    val progress: Int?,
    val validated: Boolean,
    val reason: String,
)
