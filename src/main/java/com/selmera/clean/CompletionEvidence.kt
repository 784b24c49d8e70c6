/*
 * Immutable data record of one task-completion observation; value equality covers all five fields,
 * and signal defaults to null.
 */
package com.selmera.clean

data class CompletionEvidence(
    val taskId: String,
    val source: TaskDetection,
    val confirmed: Boolean,
    val at: Long,
    val signal: String? = null
)
