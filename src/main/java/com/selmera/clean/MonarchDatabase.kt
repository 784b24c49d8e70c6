/*
 * Declares the Room database at schema version 9 over every listed entity table and exposes six
 * DAOs, all backed by the same database instance.
 */
package com.selmera.clean

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * Bump version whenever any listed entity changes shape and register its Migration; the builder
 * takes MIGRATION_1_2..MIGRATION_8_9, so Room opens any older schema without wiping it.
 */
@Database(
    entities = [GameEntity::class, VersionEntity::class, JourneyEntity::class, EngineRecordEntity::class, ArtworkEntity::class, RoadmapEntity::class, StepEntity::class, RevealEntity::class, AuditEntity::class, MediaAssetEntity::class, MediaVariantEntity::class, MediaSelectionEntity::class, MediaDiskRecordEntity::class, CanonicalRegistryEntity::class, VersionMetadataEntity::class, JourneyMetadataEntity::class, PlatformAccountEntity::class, PlatformRecordEntity::class, IdentityMappingEntity::class, IdentityAuditEntity::class, SyncCheckpointEntity::class, SyncConflictEntity::class, GameRelationshipEntity::class, RoadResearchRow::class, RoutePublicationRow::class, RouteCompletionRow::class, RouteCollectibleRow::class, RoadRuntimeRow::class, SpoilerRuleRow::class, SpoilerOverrideRow::class, HomeActiveJourneyRow::class, HomePlayActivityRow::class, HomePlatinumGoalRow::class, HomeTrophyUnlockRow::class, HomeGameOpenRow::class],
    version = 9,
    exportSchema = false,
)
/**
 * Room generates the concrete subclass, so every abstract DAO getter here is implemented by
 * generated code.
 */
abstract class MonarchDatabase : RoomDatabase() {
    /**
     * Returns the DAO for the core game, roadmap, journey, artwork, audit and media tables; the
     * remaining getters return the other DAOs.
     */
    abstract fun dao(): MonarchDao
    abstract fun roadIntelligenceDao(): RoadIntelligenceDao
    abstract fun spoilerDao(): SpoilerDao
    abstract fun identityDao(): IdentityDao
    abstract fun homeDao(): HomeDao
    abstract fun roadRuntimeDao(): RoadRuntimeDao
}
