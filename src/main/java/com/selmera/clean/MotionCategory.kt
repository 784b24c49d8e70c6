/*
 * Four motion tiers that MotionConfig maps to durations and easing.
 */
package com.selmera.clean

enum class MotionCategory { FAST, STANDARD, EMPHASIS, CINEMATIC }
