/*
 * Holds one roadmap step's ordering, content, safety and verification data as an immutable value.
 */
package com.selmera.clean

data class RoadmapStep(
    val id: String,
    val sequence: Int,
    val title: String,
    val safety: SafetyState,
    val tasks: List<RoadmapTask>,
    val missableVerified: Boolean,
    val cleanup: CleanupClassification,
    val whyNow: String,
    val verification: VerificationConfidence,
    val chapterSelect: Boolean = false,
    val ngPlus: Boolean = false,
    val nextPlaythrough: Boolean = false
)
