/*
 * Holds an immutable progress snapshot where every field has a default, so TrustedRevealProgress()
 * starts at chapter 0 and run 1, with an untrusted identity, empty sets and a healthy engine.
 */
package com.selmera.clean

data class TrustedRevealProgress(
    val identityTrusted: Boolean = false,
    val completedSteps: Set<String> = emptySet(),
    val unlockedTrophies: Set<String> = emptySet(),
    val storySignals: Set<String> = emptySet(),
    val chapter: Int = 0,
    val currentRun: Int = 1,
    val cleanupMode: Boolean = false,
    val storyCompleteVerified: Boolean = false,
    val localWindowIds: Set<String> = emptySet(),
    val freshRelease: Boolean = false,
    val engineHealthy: Boolean = true,
)
