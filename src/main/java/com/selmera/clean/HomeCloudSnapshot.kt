/*
 * Holds the home screen's cloud title and unlock data with its refresh state, and derives the
 * recent, goal and featured title lists from the titles on each read.
 */
package com.selmera.clean

data class HomeCloudSnapshot(
    val titles: List<HomeCloudTitle>,
    val unlocks: List<HomeCloudUnlock>,
    val refreshing: Boolean = false,
    val stale: Boolean = true,
    val error: String? = null,
    val annualPlatinumIds: Set<String> = emptySet()
) {
    /**
     * Orders by lastPlayed, else lastTrophy; titles with neither or zero are dropped, and
     * distinctBy keeps the newest entry per case-insensitive name, then caps at ten.
     */
    val recentPlayed: List<HomeCloudTitle> get() = titles
        .filter { (it.lastPlayed ?: it.lastTrophy ?: 0L) > 0L }
        .sortedByDescending { it.lastPlayed ?: it.lastTrophy ?: 0L }
        .distinctBy { it.name.lowercase() }
        .take(10)
    val platinumTitles: List<HomeCloudTitle> get() = titles.filter { it.platform == "PlayStation" && it.platinum }.distinctBy { it.name.trim().lowercase() }
    val perfectTitles: List<HomeCloudTitle> get() = titles.filter { it.platform == "Steam" && it.perfect }.distinctBy { it.name.trim().lowercase() }
    /**
     * Platinum titles come first, so a name in both lists keeps its PlayStation entry.
     */
    val verifiedGoalTitles: List<HomeCloudTitle> get() = (platinumTitles + perfectTitles).distinctBy { it.name.trim().lowercase() }
    /**
     * Falls back to the PlayStation title with the latest trophy only when recentPlayed is empty.
     */
    val featured: HomeCloudTitle? get() = recentPlayed.firstOrNull()
        ?: titles.filter { it.platform == "PlayStation" && it.lastTrophy != null }.maxByOrNull { it.lastTrophy ?: 0L }
}
