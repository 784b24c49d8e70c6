/*
 * Records one sync operation: its source, kind, timestamp and free-text detail.
 */
package com.selmera.clean

data class SyncAudit(val source: String, val operation: String, val timestamp: Long, val detail: String)
