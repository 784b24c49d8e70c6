/*
 * Four motion phases; HeroMotionSnapshot starts in IDLE by default.
 */
package com.selmera.clean

enum class HeroMotionPhase { IDLE, ROTATING, EXITING_UP, SETTLING }
