/*
 * Room data access for the identity store: accounts, platform records, mappings, audit entries,
 * conflicts, checkpoints, relationships and canonical, version and journey metadata. Most writes
 * are REPLACE inserts, so a clash on a primary key or unique index deletes the old row and inserts
 * the new one. Audit and relationship inserts use Room's default ABORT and throw on a clash
 * instead. Reads are suspend one-shot lookups, Flows that re-query when a table they read changes,
 * or COUNT totals.
 */
package com.selmera.clean

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao interface IdentityDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun addGame(value: GameEntity): Long
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun addVersion(value: VersionEntity): Long
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun addJourney(value: JourneyEntity): Long
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun updateJourney(value: JourneyEntity)
    /**
     * Single-row lookups like this one return null when no row has the id.
     */
    @Query("SELECT * FROM games WHERE id=:id") suspend fun game(id: String): GameEntity?
    @Query("SELECT * FROM game_versions WHERE id=:id") suspend fun version(id: String): VersionEntity?
    @Query("SELECT * FROM game_journeys WHERE versionId=:v") suspend fun journeysOnVersion(v: String): List<JourneyEntity>
    /**
     * Journeys written by a platform sync carry sync state READY.
     */
    @Query("SELECT COUNT(*) FROM game_journeys WHERE sync='READY'") suspend fun syncedJourneyCount(): Int
    /**
     * active is stored as INTEGER, so 1 means true and inactive mappings are not counted.
     */
    @Query("SELECT COUNT(*) FROM identity_mappings WHERE active=1") suspend fun activeMappingCount(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun saveAccount(value: PlatformAccountEntity)
    /**
     * Emits the whole sorted list again after each change to platform_accounts.
     */
    @Query("SELECT * FROM platform_accounts ORDER BY platform, externalAccountId") fun observeAccounts(): Flow<List<PlatformAccountEntity>>
    @Query("SELECT * FROM platform_accounts WHERE accountId=:id") suspend fun account(id: String): PlatformAccountEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun saveRecord(value: PlatformRecordEntity)
    @Query("SELECT * FROM platform_records WHERE accountId=:id ORDER BY lastSeenAt DESC") fun observeRecords(id: String): Flow<List<PlatformRecordEntity>>
    @Query("SELECT COUNT(*) FROM platform_records WHERE accountId=:id") suspend fun recordCount(id: String): Int
    @Query("SELECT * FROM platform_records WHERE recordId=:id") suspend fun record(id: String): PlatformRecordEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun saveMapping(value: IdentityMappingEntity)
    /**
     * Sorts confidence as text, so if it holds IdentityConfidence names the order is MATCHED,
     * PROBABLE, UNRESOLVED. Within one level, manual locks (1) come before unlocked rows, then the
     * newest updatedAt.
     */
    @Query("SELECT * FROM identity_mappings WHERE active=1 ORDER BY confidence, lockedManual DESC, updatedAt DESC") fun observeMappings(): Flow<List<IdentityMappingEntity>>
    @Query("SELECT * FROM identity_mappings WHERE mappingId=:id") suspend fun mapping(id: String): IdentityMappingEntity?
    @Query("SELECT * FROM identity_mappings WHERE accountId=:accountId") suspend fun mappings(accountId: String): List<IdentityMappingEntity>

    /**
     * Plain insert: auditId is AUTOINCREMENT, so each entry gets a new id that is never reused.
     */
    @Insert suspend fun addAudit(value: IdentityAuditEntity)
    /**
     * Descending auditId lists the most recently inserted entries first.
     */
    @Query("SELECT * FROM identity_audit ORDER BY auditId DESC") fun audit(): Flow<List<IdentityAuditEntity>>

    /**
     * Keyed on conflictId, so saving an existing id overwrites that conflict, status included.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun insertConflict(value: SyncConflictEntity): Long
    @Query("SELECT * FROM sync_conflicts ORDER BY createdAt DESC") fun conflicts(): Flow<List<SyncConflictEntity>>
    @Query("SELECT * FROM sync_conflicts WHERE conflictId=:id") suspend fun conflict(id: String): SyncConflictEntity?
    @Query("UPDATE sync_conflicts SET status='RESOLVED',resolvedAt=:at WHERE recordId=:recordId AND status='OPEN'") suspend fun resolveRecordConflicts(recordId: String, at: Long)

    /**
     * accountId is the primary key, so each account keeps one checkpoint and saving replaces it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun saveCheckpoint(value: SyncCheckpointEntity)
    @Query("SELECT * FROM sync_checkpoints ORDER BY accountId") fun checkpoints(): Flow<List<SyncCheckpointEntity>>
    @Query("SELECT * FROM sync_checkpoints WHERE accountId=:id") suspend fun checkpoint(id: String): SyncCheckpointEntity?

    @Insert suspend fun saveRelationship(value: GameRelationshipEntity)
    @Query("SELECT * FROM game_relationships ORDER BY sourceGameId, relationType") fun relationships(): Flow<List<GameRelationshipEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun upsertCanonical(value: CanonicalRegistryEntity)
    /**
     * Exact equality on normalizedTitle, which is indexed but not unique, so several games can
     * share one title. The argument must be normalized the same way to match.
     */
    @Query("SELECT * FROM canonical_registry WHERE normalizedTitle=:name") suspend fun canonicalByTitle(name: String): List<CanonicalRegistryEntity>
    @Query("SELECT * FROM canonical_registry WHERE gameId=:id") suspend fun canonical(id: String): CanonicalRegistryEntity?
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun saveVersionMeta(value: VersionMetadataEntity)
    @Query("SELECT * FROM version_metadata WHERE versionId=:id") suspend fun versionMeta(id: String): VersionMetadataEntity?
    @Query("SELECT * FROM game_versions WHERE platform=:platform AND productId=:externalId") suspend fun versionsForPlatformId(platform: String, externalId: String): List<VersionEntity>
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun saveJourneyMeta(value: JourneyMetadataEntity)
    @Query("SELECT * FROM journey_metadata WHERE journeyId=:id") suspend fun journeyMeta(id: String): JourneyMetadataEntity?
    @Query("SELECT COUNT(*) FROM identity_audit") suspend fun auditCount(): Int
    /**
     * Counts both OPEN and NEEDS_REVIEW. resolveRecordConflicts changes only OPEN rows, so
     * NEEDS_REVIEW rows stay in this total.
     */
    @Query("SELECT COUNT(*) FROM sync_conflicts WHERE status IN('OPEN','NEEDS_REVIEW')") suspend fun openConflictCount(): Int
    @Query("SELECT COUNT(*) FROM sync_conflicts WHERE recordId=:id AND status IN('OPEN','NEEDS_REVIEW')") suspend fun openConflictsForRecord(id: String): Int
    @Query("SELECT COUNT(*) FROM sync_conflicts WHERE accountId=:id AND status IN('OPEN','NEEDS_REVIEW')") suspend fun openConflictsForAccount(id: String): Int
}
