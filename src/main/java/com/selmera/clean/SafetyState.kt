/*
 * Three states, declared in the order SAFE_TO_CONTINUE, DO_THIS_FIRST, POINT_OF_NO_RETURN, so
 * ordinals run 0 to 2.
 */
package com.selmera.clean

enum class SafetyState { SAFE_TO_CONTINUE, DO_THIS_FIRST, POINT_OF_NO_RETURN }
