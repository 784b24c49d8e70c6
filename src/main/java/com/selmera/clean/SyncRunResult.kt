/*
 * Records one sync run's mode, its counts and its duration in milliseconds; error defaults to null
 * when it is omitted.
 */
package com.selmera.clean

data class SyncRunResult(
    val mode: SyncMode,
    val fetched: Int,
    val changed: Int,
    val matched: Int,
    val probable: Int,
    val unresolved: Int,
    val conflicts: Int,
    val duplicatePrevented: Int,
    val durationMillis: Long,
    val error: String? = null,
)
