/*
 * Plays one hero flip: it sets the phase to ROTATING, animates rotation from 0 to the configured
 * angle unless motion is reduced, then resets both.
 */
package com.selmera.clean

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState

suspend fun runHeroFlip(
    reduce: Boolean,
    rotation: Animatable<Float, AnimationVector1D>,
    phaseState: MutableState<HeroMotionPhase>,
) {
    phaseState.value = HeroMotionPhase.ROTATING
    if (!reduce) {
        rotation.snapTo(0f)
        rotation.animateTo(
            targetValue = HomeMotionRules.ROTATION_DEGREES,
            animationSpec = tween(
                durationMillis = HomeMotionRules.ROTATION_DURATION_MS,
                easing = FastOutSlowInEasing,
            ),
        )
    }
    // Snapping to 0 before IDLE leaves the card unrotated at rest. faceState is not changed here.
    rotation.snapTo(0f)
    phaseState.value = HeroMotionPhase.IDLE
}
