/*
 * Describes what a route step may spoil and when it can be shown. The simulator warns when
 * sensitivity HIGH or above has no step, signal or platform-hidden boundary.
 */
package com.selmera.clean

data class RouteSpoiler(
    val sensitivity: SpoilerSensitivity = SpoilerSensitivity.NONE,
    val platformHidden: Boolean = false,
    val revealsBoss: Boolean = false,
    val revealsCharacter: Boolean = false,
    val revealsLocation: Boolean = false,
    val revealsEnding: Boolean = false,
    val revealsStoryEvent: Boolean = false,
    val safeAfterStepId: String? = null,
    val safeAfterSignal: String? = null,
    val allowManualReveal: Boolean = true,
    val evidenceClaim: String? = null
)
