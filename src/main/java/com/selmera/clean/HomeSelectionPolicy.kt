/*
 * Builds the home screen's game selections from games, their journeys and play-activity rows.
 * Every path starts from a list of game–journey pairs, each stamped with its journey's last-played
 * time and ordered so that recent, unfinished play comes first. One pick becomes the current game,
 * and the other games are rotated after it for a carousel. Separate helpers merge open and play
 * times into a recent list of at most ten games, count the distinct games played in a year, and
 * turn a goal into a 0–1 fraction.
 */
package com.selmera.clean

import java.util.Calendar

object HomeSelectionPolicy {
    /**
     * Only these three states count as finished, so every other state, such as PLAYING, is treated
     * as in progress.
     */
    private fun completed(j: JourneyView) =
        j.journey.completion in setOf(CompletionState.PLATINUM, CompletionState.PERFECT, CompletionState.COMPLETED)

    /**
     * Journeys with no activity sort as timestamp 0, after all played ones. On equal times,
     * unfinished comes before finished, then game name, then platform name. If a journey has
     * several activity rows, associate keeps the last.
     */
    fun allCandidates(games: List<GameView>, activity: List<HomePlayActivityRow>): List<HomeCurrentGame> {
        val activityByJourney = activity.associate { it.journeyId to it.lastPlayedAt }
        return games.flatMap { game ->
            game.journeys.map { journey -> HomeCurrentGame(game, journey, activityByJourney[journey.journey.id]) }
        }.sortedWith(
            compareByDescending<HomeCurrentGame> { it.playTimestamp ?: 0L }
                .thenBy { if (completed(it.journey)) 1 else 0 }
                .thenBy { it.game.game.name }
                .thenBy { it.journey.version.platform.name },
        )
    }

    // Prefers the active journey among unfinished ones, then any unfinished one, then the active one, then anything.
    fun choose(games: List<GameView>, active: HomeActiveJourneyRow?, activity: List<HomePlayActivityRow>): HomeCurrentGame? {
        val candidates = allCandidates(games, activity)
        val inProgress = candidates.filterNot { completed(it.journey) }
        // Candidates are already sorted, so each firstOrNull takes the most recently played match.
        return inProgress.firstOrNull { it.journey.journey.id == active?.journeyId }
            ?: inProgress.firstOrNull()
            ?: candidates.firstOrNull { it.journey.journey.id == active?.journeyId }
            ?: candidates.firstOrNull()
    }

    fun displayCase(games: List<GameView>, chosen: HomeCurrentGame?, activity: List<HomePlayActivityRow>): List<HomeCurrentGame> {
        if (chosen == null) return emptyList()
        // distinctBy keeps the first entry per game, which is its most recently played journey.
        val uniqueCandidates = allCandidates(games, activity).distinctBy { it.game.game.canonicalId }
        // When every game is completed, all of them are kept, so the carousel can still show
        // something.
        val candidates = if (uniqueCandidates.any { !completed(it.journey) }) {
            uniqueCandidates.filterNot { completed(it.journey) }
        } else uniqueCandidates
        // If the chosen game was filtered out as completed, index is -1 and every candidate follows
        // it in order.
        val index = candidates.indexOfFirst { it.game.game.canonicalId == chosen.game.game.canonicalId }
        // The remaining games, rotated so they follow the chosen one.
        val carousel = if (index < 0) candidates else if (candidates.size <= 1) emptyList()
        else (1 until candidates.size).map { candidates[(index + it).mod(candidates.size)] }
        // For example, with candidates [A,B,C,D] and C chosen, the index is 2 and offsets 1..3
        // give D,A,B, so the result is [C,D,A,B].
        return listOf(chosen) + carousel
    }

    /**
     * Reads the year in the device's default time zone.
     */
    fun activityYear(time: Long): Int = Calendar.getInstance().apply { timeInMillis = time }.get(Calendar.YEAR)

    /**
     * Returns null only when there is no activity. Otherwise it returns the number of distinct
     * games played that year, which may be 0, and drops rows whose journey is not found in games.
     */
    fun statsYear(activity: List<HomePlayActivityRow>, games: List<GameView>, year: Int): Int? {
        if (activity.isEmpty()) return null
        val gameByJourney = games.flatMap { game -> game.journeys.map { it.journey.id to game.game.canonicalId } }
            .toMap()
        return activity.filter { activityYear(it.lastPlayedAt) == year }
            .mapNotNull { gameByJourney[it.journeyId] }
            .distinct()
            .size
    }

    fun recentGames(
        games: List<GameView>,
        activity: List<HomePlayActivityRow>,
        opened: List<HomeGameOpenRow>,
        active: HomeCurrentGame?,
    ): List<HomeCurrentGame> {
        val activityByJourney = activity.associate { it.journeyId to it.lastPlayedAt }
        val lastOpenedByGame = opened.associate { it.gameId to it.lastOpenedAt }
        // Entries sharing a canonicalId are merged afterwards, keeping the latest timestamp, then
        // sorted newest first and cut to ten.
        return games.mapNotNull { game ->
            val lastOpened = lastOpenedByGame[game.game.id]
            val lastPlayed = game.journeys
                .mapNotNull { journey -> activityByJourney[journey.journey.id]?.let { HomeCurrentGame(game, journey, it) } }
                .maxByOrNull { it.playTimestamp ?: 0L }
            // Games that were neither opened nor played are left out.
            if (lastOpened == null && lastPlayed == null) {
                null
            } else {
                val representative = if (active?.game?.game?.canonicalId == game.game.canonicalId) {
                    active.journey
                } else {
                    lastPlayed?.journey
                        ?: game.journeys.firstOrNull { it.journey.completion == CompletionState.PLAYING }
                        ?: game.journeys.firstOrNull()
                }
                representative?.let {
                    // The timestamp is the later of open and play, so opened at 500 and played at
                    // 300 gives 500.
                    HomeCurrentGame(
                        game = game,
                        journey = it,
                        playTimestamp = maxOf(lastOpened ?: 0L, lastPlayed?.playTimestamp ?: 0L),
                    )
                }
            }
        }
            .groupBy { it.game.game.canonicalId }
            .values
            .map { it.maxBy { item -> item.playTimestamp ?: 0L } }
            .sortedWith(
                compareByDescending<HomeCurrentGame> { it.playTimestamp ?: 0L }
                    .thenBy { it.game.game.name },
            )
            .take(10)
    }

    fun goalProgress(goal: HomePlatinumGoalRow): Float {
        // A target of zero or less yields 0. For example, 3/4 gives 0.75, and 6/4 is capped at 1.
        return if (goal.target <= 0) 0f else (goal.current.toFloat() / goal.target).coerceIn(0f, 1f)
    }
}
