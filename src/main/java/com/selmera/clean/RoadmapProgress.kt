/*
 * Pairs a roadmap id with completed and total step counts and a nullable current step id.
 */
package com.selmera.clean

data class RoadmapProgress(
    val roadmapId: String,
    val currentStepId: String?,
    val completed: Int,
    val total: Int,
)
