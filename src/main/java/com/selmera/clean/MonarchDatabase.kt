package com.selmera.clean

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * Bump version whenever any listed entity changes shape; with no migrations shown, Room cannot
 * open an older schema.
 */
@Database(
    entities = [GameEntity::class, VersionEntity::class, MediaAssetEntity::class, MediaVariantEntity::class, MediaDiskRecordEntity::class, MediaSelectionEntity::class, RoadmapEntity::class, StepEntity::class, RevealEntity::class, EngineRecordEntity::class, JourneyEntity::class, ArtworkAssetEntity::class, ArtworkEntity::class, AuditEntity::class, SavedSearchEntity::class, UserListEntity::class, ListItemEntity::class, GamingSessionEntity::class, com.selmera.clean.home.RovingCurrentGameEntity::class, com.selmera.clean.home.RovingContinuePointEntity::class, com.selmera.clean.home.RovingPlaySessionEntity::class, com.selmera.clean.home.RovingRecentActivityEntity::class, com.selmera.clean.home.RovingPerformanceProfileEntity::class, com.selmera.clean.spoilerv6.RedLineProgressEntity::class, com.selmera.clean.spoilerv6.RoadLevelEntity::class, com.selmera.clean.spoilerv6.RoadContextualAnswerEntity::class, com.selmera.clean.spoilerv6.RoadDependencyEntity::class, com.selmera.clean.spoilerv6.RoadVariantRuleEntity::class, com.selmera.clean.spoilerv6.ProgressionOverrideEntity::class, com.selmera.clean.identity.IdentityRecordEntity::class, com.selmera.clean.identity.IdentityEvidenceEntity::class, com.selmera.clean.identity.IdentityRelationEntity::class, com.selmera.clean.identity.IdentityConflictEntity::class, com.selmera.clean.identity.IdentityMissingEvidenceEntity::class, com.selmera.clean.identity.IdentityFuzzyMatchEntity::class],
    version = 6,
    exportSchema = false,
)
/**
 * Each DAO accessor shares this one database and its tables.
 */
abstract class MonarchDatabase : RoomDatabase() {
    abstract fun dao(): MonarchDao
    abstract fun roadIntelligenceDao(): RoadIntelligenceDao
    abstract fun spoilerV6Dao(): SpoilerDaoV6
    abstract fun identityDao(): IdentityDao
    abstract fun homeDao(): HomeDao
    abstract fun roadRuntimeDao(): RoadRuntimeDao
}
