/*
 * Immutable snapshot of identity counts and last full and incremental timings; every field
 * defaults to zero, so a no-argument instance is all zeros.
 */
package com.selmera.clean

data class IdentityMetrics(val matchedCount: Long = 0, val probableCount: Long = 0, val unresolvedCount: Long = 0, val duplicatePreventedCount: Long = 0, val conflictCount: Long = 0, val regressionCount: Long = 0, val manualCorrectionCount: Long = 0, val lastFullMillis: Long = 0, val lastIncrementalMillis: Long = 0, val changedRecordCount: Long = 0)
