/*
 * One audit record: which source ran which operation, when, and with what detail.
 */
package com.selmera.clean

data class AuditEntity(
    val id: Long = 0,
    val source: String,
    val operation: String,
    val at: Long,
    val detail: String,
)
