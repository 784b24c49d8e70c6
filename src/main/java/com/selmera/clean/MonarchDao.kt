/*
 * Single Room DAO over the game, roadmap, journey, artwork, audit, engine metadata, reveal, media
 * and disk-cache tables. Flow queries re-emit whenever a table they read changes, while suspend
 * queries return one snapshot, so some reads exist in both forms. Every @Insert uses REPLACE, so a
 * row whose primary key already exists is overwritten rather than rejected. diskBytes wraps SUM in
 * COALESCE so that an empty cache totals 0 instead of null.
 */
package com.selmera.clean

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface MonarchDao {
    @Query("SELECT * FROM games") fun games(): Flow<List<GameWithVersions>>
    /**
     * Emits null while no roadmap row has this id.
     */
    @Query("SELECT * FROM roadmaps WHERE id = :id") fun roadmap(id: String): Flow<RoadmapEntity?>
    /**
     * Steps come in their route order within the roadmap.
     */
    @Query("SELECT * FROM roadmap_steps WHERE roadmapId = :id ORDER BY ordering") fun steps(id: String): Flow<List<StepEntity>>
    @Query("SELECT * FROM spoiler_reveals") fun reveals(): Flow<List<RevealEntity>>
    @Query("SELECT * FROM engine_sync_metadata") fun metadata(): Flow<List<EngineRecordEntity>>
    /**
     * Highest artVersion comes first, so the first element is the newest artwork.
     */
    @Query("SELECT * FROM artwork_manifest WHERE gameId = :gameId ORDER BY artVersion DESC") fun artwork(gameId: String): Flow<List<ArtworkEntity>>
    /**
     * One-shot form of artwork with the same newest-first order; an unknown gameId yields an empty
     * list, not null.
     */
    @Query("SELECT * FROM artwork_manifest WHERE gameId = :gameId ORDER BY artVersion DESC") suspend fun artworkNow(gameId: String): List<ArtworkEntity>
    /**
     * Only the 50 latest entries by at are returned; older rows stay in sync_audit but never
     * appear here.
     */
    @Query("SELECT * FROM sync_audit ORDER BY at DESC LIMIT 50") fun audits(): Flow<List<AuditEntity>>
    /**
     * COUNT(*) yields 0 for an empty table, so these counts never need a null check.
     */
    @Query("SELECT COUNT(*) FROM games") suspend fun gameCount(): Int
    @Query("SELECT COUNT(*) FROM roadmap_steps") suspend fun stepCount(): Int
    @Query("SELECT COUNT(*) FROM game_journeys") suspend fun journeyCount(): Int
    /**
     * Returns null when no asset has this id.
     */
    @Query("SELECT * FROM media_assets WHERE assetId = :id") suspend fun mediaAsset(id: String): MediaAssetEntity?
    @Query("SELECT * FROM media_assets WHERE gameId = :gameId ORDER BY resourceName") suspend fun mediaAssets(gameId: String): List<MediaAssetEntity>
    @Query("SELECT COUNT(*) FROM media_assets") suspend fun mediaAssetCount(): Int
    /**
     * REPLACE makes this an upsert keyed on the asset's primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun upsertMediaAsset(item: MediaAssetEntity)
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun insertMediaAssets(items: List<MediaAssetEntity>)
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun insertMediaVariants(items: List<MediaVariantEntity>)
    /**
     * There is no ORDER BY, so variant order is whatever SQLite returns.
     */
    @Query("SELECT * FROM media_variants WHERE assetId = :id") suspend fun mediaVariants(id: String): List<MediaVariantEntity>
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun insertMediaSelections(items: List<MediaSelectionEntity>)
    /**
     * SQLite sorts NULL first in ascending order, so rows with a null versionId come before
     * per-version rows, each group ordered by slot.
     */
    @Query("SELECT * FROM media_selections WHERE gameId = :gameId ORDER BY versionId, slot") suspend fun mediaSelections(gameId: String): List<MediaSelectionEntity>
    /**
     * Flow twin of mediaSelections with the same ordering.
     */
    @Query("SELECT * FROM media_selections WHERE gameId = :gameId ORDER BY versionId, slot") fun observeMediaSelections(gameId: String): Flow<List<MediaSelectionEntity>>
    @Query("SELECT * FROM media_selections WHERE selectionKey = :key") suspend fun mediaSelection(key: String): MediaSelectionEntity?
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun saveMediaSelection(row: MediaSelectionEntity)
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun addGames(items: List<GameEntity>)
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun addVersions(items: List<VersionEntity>)
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun addRoadmap(item: RoadmapEntity)
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun addSteps(items: List<StepEntity>)
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun addJourneys(items: List<JourneyEntity>)
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun saveArtwork(items: List<ArtworkEntity>)
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun saveReveals(items: List<RevealEntity>)
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun saveMeta(record: EngineRecordEntity)
    /**
     * Under REPLACE, an audit entry reusing an existing key overwrites the earlier one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun logAudit(entry: AuditEntity)
    /**
     * Ascending touchedAt puts the least recently touched records first.
     */
    @Query("SELECT * FROM media_disk_cache ORDER BY touchedAt ASC") suspend fun diskRecordsOldestFirst(): List<MediaDiskRecordEntity>
    @Query("SELECT * FROM media_disk_cache WHERE cacheKey = :key") suspend fun diskRecord(key: String): MediaDiskRecordEntity?
    @Query("SELECT COALESCE(SUM(bytes), 0) FROM media_disk_cache") suspend fun diskBytes(): Long
    /**
     * Writing an existing cacheKey replaces its row, so those bytes count once in diskBytes.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun putDiskRecord(record: MediaDiskRecordEntity)
    @Query("DELETE FROM media_disk_cache WHERE cacheKey = :key") suspend fun removeDiskRecord(key: String)
    /**
     * Changes only touchedAt, which moves the record later in diskRecordsOldestFirst; an unknown
     * key updates no row.
     */
    @Query("UPDATE media_disk_cache SET touchedAt = :whenAt WHERE cacheKey = :key") suspend fun touchDiskRecord(key: String, whenAt: Long)
    /**
     * Writes the override flag of spoiler_reveals, the table reveals reads.
     */
    @Query("UPDATE spoiler_reveals SET overrideVisible = :revealed WHERE id = :id") suspend fun setReveal(id: String, revealed: Boolean)
    /**
     * Changes only the manualConfirmed flag; no other step column is touched.
     */
    @Query("UPDATE roadmap_steps SET manualConfirmed = :done WHERE id = :id") suspend fun setStepDone(id: String, done: Boolean)
    /**
     * Sets percentage, completion and lastTrustedAt together in one statement; an unknown id
     * changes nothing.
     */
    @Query("UPDATE game_journeys SET percentage = :progress, completion = :completion, lastTrustedAt = :time WHERE id = :id") suspend fun trustedProgress(id: String, progress: Int, completion: String, time: Long)
    @Query("SELECT * FROM game_journeys WHERE id = :id") suspend fun journeyNow(id: String): JourneyEntity?
}
