/*
 * Runs one rotation on the shared Animatable and raises the rotating flag while it runs, then
 * returns the angle to zero.
 */
package com.selmera.clean

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState

internal suspend fun homeCloudHeroFlip(
    turn: Animatable<Float, AnimationVector1D>,
    reduce: Boolean,
    rotating: MutableState<Boolean>,
) {
    rotating.value = true
    turn.snapTo(0f)
    // When reduce is true the rotation is skipped, but the flag still turns on and off.
    if (!reduce) turn.animateTo(HomeMotionRules.ROTATION_DEGREES, tween(HomeMotionRules.ROTATION_DURATION_MS))
    // Snapping back after the full turn lets the next call start from rest.
    turn.snapTo(0f)
    rotating.value = false
}
