/*
 * Groups one GameEntity with a list of VersionWithJourneys values.
 */
package com.selmera.clean

data class GameWithVersions(
    val game: GameEntity,
    val versions: List<VersionWithJourneys>
)
