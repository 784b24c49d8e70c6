package com.selmera.clean

import kotlinx.coroutines.flow.Flow

interface HomeDao {
    /**
     * Flow variants emit again on each change; the suspend "Now" variants return one current
     * value.
     */
    fun activeJourney(): Flow<HomeActiveJourneyRow?>

    suspend fun activeJourneyNow(): HomeActiveJourneyRow?

    fun goal(year: Int): Flow<HomePlatinumGoalRow?>

    /**
     * Goals are keyed by year; null means none is saved for that year.
     */
    suspend fun goalNow(year: Int): HomePlatinumGoalRow?

    fun activities(): Flow<List<HomePlayActivityRow>>

    fun trustedTrophies(): Flow<List<HomeTrophyUnlockRow>>

    fun openedGames(): Flow<List<HomeGameOpenRow>>

    suspend fun trustedTrophyCount(): Int

    /**
     * Counts only unlocks matching both the game and the version.
     */
    suspend fun journeyVerifiedUnlockCount(gameId: String, versionId: String): Int

    /**
     * Callers pass a whole row to store as the active journey.
     */
    suspend fun selectJourney(row: HomeActiveJourneyRow)

    suspend fun saveGoal(row: HomePlatinumGoalRow)

    suspend fun saveActivity(row: HomePlayActivityRow)

    suspend fun saveOpenedGame(row: HomeGameOpenRow)

    suspend fun trustedUnlock(row: HomeTrophyUnlockRow)
}
