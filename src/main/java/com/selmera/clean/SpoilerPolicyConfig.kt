/*
 * Holds boolean switches for spoiler handling: hiding names, blurring artwork, manual and
 * automatic reveals, and a local-window-only flag, all defaulting to true.
 */
package com.selmera.clean

data class SpoilerPolicyConfig(
    val hideHiddenTrophyNames: Boolean = true,
    val blurHiddenArtwork: Boolean = true,
    val hideFutureBossNames: Boolean = true,
    val hideFutureLocations: Boolean = true,
    val hideEndingNames: Boolean = true,
    val allowManualReveal: Boolean = true,
    val autoRevealCompletedContent: Boolean = true,
    val localWindowOnly: Boolean = true
)
