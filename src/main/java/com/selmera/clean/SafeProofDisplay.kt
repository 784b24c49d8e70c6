/*
 * Bundles one task's title, requirements, timing, risk and evidence strings with confidence and
 * visibility values; only safeWarning may be null.
 */
package com.selmera.clean

data class SafeProofDisplay(
    val taskId: String,
    val title: String,
    val requirements: List<String>,
    val timing: String,
    val risk: String,
    val confidence: ResearchEvidenceConfidence,
    val evidence: List<String>,
    val visibility: RevealVisibility,
    val safeWarning: String?,
    val fullyRevealed: Boolean,
)
