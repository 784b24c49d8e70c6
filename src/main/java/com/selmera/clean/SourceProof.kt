/*
 * Groups a task's requirements, timing, evidence, risk and confidence into one record.
 */
package com.selmera.clean

data class SourceProof(
    val taskId: String,
    val requirements: List<String>,
    val timing: String,
    val evidence: List<EvidenceRecord>,
    val risk: String,
    val confidence: ResearchEvidenceConfidence
)
