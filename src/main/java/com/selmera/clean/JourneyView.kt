/*
 * Pairs one game version with its journey as a single value.
 */
package com.selmera.clean

data class JourneyView(
    val version: GameVersion,
    val journey: GameJourney
)
