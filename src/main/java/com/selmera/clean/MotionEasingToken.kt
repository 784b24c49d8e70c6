/*
 * Easing styles that the easing extension assigns to motion categories.
 */
package com.selmera.clean

enum class MotionEasingToken { STANDARD, GENTLE, DRAMATIC }
