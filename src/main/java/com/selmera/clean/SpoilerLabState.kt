/*
 * Immutable snapshot of the spoiler lab's screen state. Every field has a default, so
 * SpoilerLabState() is the initial loading state: not ready, no entries, offline and trusted, run
 * 1. Because it is a data class, copy can change single fields.
 */
package com.selmera.clean

data class SpoilerLabState(
    val ready: Boolean = false,
    val entries: List<SpoilerLabCard> = emptyList(),
    val status: String = "Loading verified local rules",
    val offline: Boolean = true,
    val freshRelease: Boolean = false,
    val trusted: Boolean = true,
    val cleanup: Boolean = false,
    val currentRun: Int = 1,
    val storyComplete: Boolean = false,
    val engineHealthy: Boolean = true,
    val unlockConfirmed: Boolean = false,
    val lastKnownGoodVersion: Int = 0,
    val restored: Boolean = false,
    val scopeUsed: String = "",
    val frameworkWarning: String = "Minimum necessary trophy-related warning: review the choice first.",
)
