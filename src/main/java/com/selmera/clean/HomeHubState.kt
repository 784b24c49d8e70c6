/*
 * Holds one immutable snapshot of everything the home hub shows. Every field has a default, so a
 * bare HomeHubState() is an empty, offline, not-restored state with a placeholder roadmap summary.
 */
package com.selmera.clean

/**
 * Nullable counts such as activeVerifiedUnlocks and trustedGoalCount default to null rather than
 * zero, which keeps an unknown count apart from a real zero.
 */
data class HomeHubState(
    val games: List<GameView> = emptyList(),
    val chosen: HomeCurrentGame? = null,
    val displayCase: List<HomeCurrentGame> = emptyList(),
    val goal: HomePlatinumGoalRow? = null,
    val lastTrophies: List<HomeTrophyCard> = emptyList(),
    val recentGames: List<HomeCurrentGame> = emptyList(),
    val activeVerifiedUnlocks: Int? = null,
    val hasTrustedTrophyHistory: Boolean = false,
    val gamesPlayedThisYear: Int? = null,
    val confirmedLocalPlatinums: Int = 0,
    val confirmedLocalPerfectGames: Int = 0,
    val verifiedGoalTitles: List<VerifiedHomeTitle> = emptyList(),
    val trustedGoalCount: Int? = null,
    val lastRoadmap: HomeRoadmapSummary = HomeRoadmapSummary(
        null,
        "Roadmap not available for this journey",
        "Open Roadmap to view validated tasks.",
        null,
        false,
        "No validated route is linked to this Journey.",
    ),
    val offline: Boolean = true,
    val stateRestored: Boolean = false,
)
