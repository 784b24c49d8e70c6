/*
 * Builds the verified title list: a journey counts when its sync is READY and its completion is
 * PLATINUM on PS4 or PS5, or PERFECT on Steam. Matches collapse to one per canonical id and are
 * sorted by name, while progress gives a clamped fraction of the target.
 */
package com.selmera.clean

object VerifiedHomeGoal {
    const val CURRENT_TARGET = 62

    fun titles(games: List<GameView>): List<VerifiedHomeTitle> =
        games.flatMap { game ->
            game.journeys.mapNotNull { version ->
                val verified = version.journey.sync == SyncStatus.READY &&
                    when (version.version.platform) {
                        Platform.PS4, Platform.PS5 -> version.journey.completion == CompletionState.PLATINUM
                        Platform.STEAM -> version.journey.completion == CompletionState.PERFECT
                    }
                if (!verified) null else VerifiedHomeTitle(
                    canonicalId = game.game.canonicalId,
                    gameId = game.game.id,
                    gameName = game.game.name,
                    platform = version.version.platform,
                    sourceJourneyId = version.journey.id,
                )
            }
        }
            .groupBy { it.canonicalId }
            .values
            // One entry per canonical title, preferring non-Steam platforms
            .map { versions -> versions.minWith(compareBy({ if (it.platform == Platform.STEAM) 1 else 0 }, { it.gameName })) }
            .sortedBy { it.gameName }

    /**
     * For example, 31 of 62 gives 0.5, 80 is clamped to 1, and a target of zero or less gives 0.
     */
    fun progress(current: Int, target: Int = CURRENT_TARGET): Float =
        if (target <= 0) 0f else current.toFloat().div(target).coerceIn(0f, 1f)
}
