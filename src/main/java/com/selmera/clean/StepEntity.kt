/*
 * Holds one roadmap step as an immutable value record.
 */
package com.selmera.clean

/**
 * Only the first five fields are required; the rest default to unconfirmed, uncompleted, no
 * trophy, no prerequisites, cleanup "NONE" and verification "UNVERIFIED".
 */
data class StepEntity(
    val id: String,
    val roadmapId: String,
    val ordering: Int,
    val title: String,
    val safety: String,
    val manualConfirmed: Boolean = false,
    val platformCompleted: Boolean = false,
    val prerequisites: String = "",
    val trophyId: String? = null,
    val missableVerified: Boolean = false,
    val cleanup: String = "NONE",
    val chapterSelect: Boolean = false,
    val ngPlus: Boolean = false,
    val nextPlaythrough: Boolean = false,
    val verification: String = "UNVERIFIED",
    val whyNow: String = ""
)
