/*
 * Pairs one Game with a list of JourneyView values.
 */
package com.selmera.clean

data class GameView(val game: Game, val journeys: List<JourneyView>)
