package com.selmera.clean

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/**
 * Room access for research packages, route publications, collectibles and completions, all keyed
 * per game/version or journey.
 */
@Dao interface RoadIntelligenceDao {
    /**
     * IGNORE keeps the stored row when packageKey or (game, version, researchVersion) is taken; the
     * returned Long is the rowid, or -1 when skipped.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE) suspend fun insertPackage(v: RoadResearchRow): Long
    /**
     * Highest researchVersion wins; null when the game/version pair has no package.
     */
    @Query("SELECT * FROM research_packages_v2 WHERE gameId = :game AND versionId = :version ORDER BY researchVersion DESC LIMIT 1") suspend fun latestPackage(game: String, version: String): RoadResearchRow?
    @Query("SELECT * FROM research_packages_v2 WHERE packageKey = :key") suspend fun packageById(key: String): RoadResearchRow?

    @Insert(onConflict = OnConflictStrategy.ABORT) suspend fun insertPublished(v: RoutePublicationRow)
    /**
     * Clears the current and lastKnownGood flags on the journey's publications so a new one can
     * become the single current row; run before inserting.
     */
    @Query("UPDATE route_publications_v2 SET current = 0, lastKnownGood = 0 WHERE journeyId = :journey") suspend fun archivePrevious(journey: String)
    /**
     * COALESCE yields 0 for a journey with no publications, so the first version is 1 when callers
     * add one.
     */
    @Query("SELECT COALESCE(MAX(roadmapVersion), 0) FROM route_publications_v2 WHERE journeyId = :journey") suspend fun latestVersion(journey: String): Int
    @Query("SELECT COUNT(*) FROM route_publications_v2 WHERE journeyId = :journey") suspend fun publicationCount(journey: String): Int
    /**
     * LIMIT 1 hides a second active row rather than failing if archiving was skipped.
     */
    @Query("SELECT * FROM route_publications_v2 WHERE journeyId = :journey AND current = 1 ORDER BY roadmapVersion DESC LIMIT 1") suspend fun current(journey: String): RoutePublicationRow?
    @Query("SELECT * FROM route_publications_v2 WHERE journeyId = :journey AND current = 1 LIMIT 1") fun watchCurrent(journey: String): Flow<RoutePublicationRow?>
    /**
     * Only rows flagged lastKnownGood count, regardless of the current flag.
     */
    @Query("SELECT * FROM route_publications_v2 WHERE journeyId = :journey AND lastKnownGood = 1 ORDER BY roadmapVersion DESC LIMIT 1") suspend fun lastGood(journey: String): RoutePublicationRow?
    @Query("SELECT * FROM route_publications_v2 WHERE journeyId = :journey ORDER BY roadmapVersion DESC") fun history(journey: String): Flow<List<RoutePublicationRow>>

    /**
     * Saving a collectible with an existing key replaces it wholesale.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun saveCollectible(v: RouteCollectibleRow)
    @Query("SELECT * FROM route_collectibles_v2 WHERE journeyId = :journey") suspend fun collectiblesNow(journey: String): List<RouteCollectibleRow>
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun saveCompletion(v: RouteCompletionRow)
    /**
     * Emits again on every change to the completion table; completionsNow is the one-shot form.
     */
    @Query("SELECT * FROM route_completions_v2 WHERE journeyId = :journey") fun completions(journey: String): Flow<List<RouteCompletionRow>>
    @Query("SELECT * FROM route_completions_v2 WHERE journeyId = :journey") suspend fun completionsNow(journey: String): List<RouteCompletionRow>
}
