/*
 * Immutable snapshot of status text, counts and entry lists, whose defaults describe a run not yet
 * started with both platforms offline.
 */
package com.selmera.clean

data class IdentityLabState(val phase: String = "NOT RUN", val steam: String = "OFFLINE",
    val playstation: String = "OFFLINE", val groupSummary: String = "", val versionSummary: String = "",
    val mapped: Int = 0, val conflicts: Int = 0, val audits: Int = 0, val checkpoint: String = "",
    val correction: String = "", val history: List<String> = emptyList(),
    val auditEntries: List<String> = emptyList(), val conflictEntries: List<String> = emptyList())
