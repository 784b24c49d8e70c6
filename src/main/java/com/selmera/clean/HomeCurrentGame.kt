/*
 * Pairs a GameView with its JourneyView; playTimestamp may be null.
 */
package com.selmera.clean

data class HomeCurrentGame(
    val game: GameView,
    val journey: JourneyView,
    val playTimestamp: Long?,
)
