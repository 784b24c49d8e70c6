/*
 * Four fixed completion states; declaration order sets each constant's ordinal, so reordering
 * changes ordinal-based comparisons.
 */
package com.selmera.clean

enum class CompletionState { PLAYING, COMPLETED, PLATINUM, PERFECT }
