/*
 * Maps each motion category to an easing token; FAST and EMPHASIS both get STANDARD.
 */
package com.selmera.clean

fun MotionConfig.easing(category: MotionCategory): MotionEasingToken = when (category) {
    MotionCategory.FAST -> MotionEasingToken.STANDARD
    MotionCategory.STANDARD -> MotionEasingToken.GENTLE
    MotionCategory.EMPHASIS -> MotionEasingToken.STANDARD
    MotionCategory.CINEMATIC -> MotionEasingToken.DRAMATIC
}
