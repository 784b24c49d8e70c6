/*
 * Declares Room reads and writes over the home tables; Flow reads re-emit when their tables
 * change, while suspend reads return one snapshot, and every insert replaces any conflicting row.
 */
package com.selmera.clean

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface HomeDao {
    /**
     * Only the row whose singleton is 'home' is read; LIMIT 1 gives at most one row, or null.
     */
    @Query("SELECT * FROM home_active_journey_v7 WHERE singleton='home' LIMIT 1")
    fun activeJourney(): Flow<HomeActiveJourneyRow?>

    @Query("SELECT * FROM home_active_journey_v7 WHERE singleton='home' LIMIT 1")
    suspend fun activeJourneyNow(): HomeActiveJourneyRow?

    @Query("SELECT * FROM home_platinum_goal_v7 WHERE year=:year")
    fun goal(year: Int): Flow<HomePlatinumGoalRow?>

    @Query("SELECT * FROM home_platinum_goal_v7 WHERE year=:year")
    suspend fun goalNow(year: Int): HomePlatinumGoalRow?

    @Query("SELECT * FROM home_play_activity_v7 ORDER BY lastPlayedAt DESC")
    fun activities(): Flow<List<HomePlayActivityRow>>

    /**
     * Unverified unlocks never appear; newest earnedAt comes first.
     */
    @Query("SELECT * FROM home_trophy_unlock_v7 WHERE sourceVerified=1 ORDER BY earnedAt DESC")
    fun trustedTrophies(): Flow<List<HomeTrophyUnlockRow>>

    @Query("SELECT * FROM home_game_open_v8 ORDER BY lastOpenedAt DESC")
    fun openedGames(): Flow<List<HomeGameOpenRow>>

    @Query("SELECT COUNT(*) FROM home_trophy_unlock_v7 WHERE sourceVerified=1")
    suspend fun trustedTrophyCount(): Int

    /**
     * Counts verified unlocks where both gameId and versionId match.
     */
    @Query("SELECT COUNT(*) FROM home_trophy_unlock_v7 WHERE gameId=:gameId AND versionId=:versionId AND sourceVerified=1")
    suspend fun journeyVerifiedUnlockCount(gameId: String, versionId: String): Int

    /**
     * activeJourney reads the row back only if its singleton is 'home'.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun selectJourney(row: HomeActiveJourneyRow)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveGoal(row: HomePlatinumGoalRow)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveActivity(row: HomePlayActivityRow)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveOpenedGame(row: HomeGameOpenRow)

    /**
     * Saved rows reach trustedTrophies and both counts only when sourceVerified is 1.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveTrustedUnlock(row: HomeTrophyUnlockRow)
}
