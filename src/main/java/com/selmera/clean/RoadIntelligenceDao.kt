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
     * REPLACE overwrites any row sharing packageKey; the returned Long is the rowid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun insertPackage(v: RoadResearchRow): Long
    /**
     * Newest by createdAt wins; null when the game/version pair has no package.
     */
    @Query("SELECT * FROM road_research_package_local WHERE gameId = :game AND versionId = :version ORDER BY createdAt DESC LIMIT 1") suspend fun latestPackage(game: String, version: String): RoadResearchRow?
    @Query("SELECT * FROM road_research_package_local WHERE packageKey = :key LIMIT 1") suspend fun packageById(key: String): RoadResearchRow?

    @Insert(onConflict = OnConflictStrategy.ABORT) suspend fun insertPublished(v: RoutePublicationRow)
    /**
     * Clears the active flag on the journey's current publication so a new one can become the
     * single active row; run before inserting.
     */
    @Query("UPDATE route_publication_local SET active = 0 WHERE journeyId = :journey AND active = 1") suspend fun archivePrevious(journey: String)
    /**
     * COALESCE yields 0 for a journey with no publications, so the first version is 1 when callers
     * add one.
     */
    @Query("SELECT COALESCE(MAX(publicationVersion), 0) FROM route_publication_local WHERE journeyId = :journey") suspend fun latestVersion(journey: String): Int
    @Query("SELECT COUNT(*) FROM route_publication_local WHERE journeyId = :journey") suspend fun publicationCount(journey: String): Int
    /**
     * LIMIT 1 hides a second active row rather than failing if archiving was skipped.
     */
    @Query("SELECT * FROM route_publication_local WHERE journeyId = :journey AND active = 1 LIMIT 1") suspend fun current(journey: String): RoutePublicationRow?
    @Query("SELECT * FROM route_publication_local WHERE journeyId = :journey AND active = 1 LIMIT 1") fun watchCurrent(journey: String): Flow<RoutePublicationRow?>
    /**
     * Only rows whose state is exactly 'PUBLISHED' count, regardless of the active flag.
     */
    @Query("SELECT * FROM route_publication_local WHERE journeyId = :journey AND publicationState = 'PUBLISHED' ORDER BY publicationVersion DESC LIMIT 1") suspend fun lastGood(journey: String): RoutePublicationRow?
    @Query("SELECT * FROM route_publication_local WHERE journeyId = :journey ORDER BY publicationVersion DESC") fun history(journey: String): Flow<List<RoutePublicationRow>>

    /**
     * Saving a collectible with an existing key replaces it wholesale.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun saveCollectible(v: RouteCollectibleRow)
    @Query("SELECT * FROM route_collectible_local WHERE journeyId = :journey ORDER BY storyPosition") suspend fun collectiblesNow(journey: String): List<RouteCollectibleRow>
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun saveCompletion(v: RouteCompletionRow)
    /**
     * Emits again on every change to the completion table; completionsNow is the one-shot form.
     */
    @Query("SELECT * FROM route_completion_local WHERE journeyId = :journey ORDER BY completedAt") fun completions(journey: String): Flow<List<RouteCompletionRow>>
    @Query("SELECT * FROM route_completion_local WHERE journeyId = :journey ORDER BY completedAt") suspend fun completionsNow(journey: String): List<RouteCompletionRow>
}
