/*
 * Builds the Room database and the repositories that use it, then combines them in an
 * EngineRegistry. It also runs the startup seeding and initialization on a background IO scope.
 * The declaration order matters because homeHub and registry take earlier repositories as
 * constructor arguments. An exception in any startup step skips the remaining steps and is passed
 * to registry.markRoomFailure.
 */
package com.selmera.clean

import android.content.Context
import androidx.room.Room
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class AppGraph(context: Context) {
    /**
     * The migrations are chained from 1→2 through 8→9, so a database file at any older version
     * upgrades one step at a time. If a step is missing, Room cannot open databases at that
     * version.
     */
    val database = Room.databaseBuilder(context.applicationContext, MonarchDatabase::class.java, "monarch-v2-clean.db")
        .addMigrations(
            MIGRATION_1_2,
            MIGRATION_2_3,
            MIGRATION_3_4,
            MIGRATION_4_5,
            MIGRATION_5_6,
            MIGRATION_6_7,
            MIGRATION_7_8,
            MIGRATION_8_9,
        )
        .build()
    val identitySync = IdentitySyncRepository(database)
    val identityLab = IdentityFixtureLab(context.applicationContext)
    val intelligentRoadmaps = IntelligentRoadmapRepository(database)
    val roadmapLab = RoadmapValidationLab(context.applicationContext)
    val spoilerLab = SpoilerValidationLab(context.applicationContext)
    val games = GameRepository(database)
    val roadmap = RoadmapRepository(database.dao())
    val spoilers = SpoilerRepository(database.dao())
    val spoilerRules = SpoilerRevealRepository(database)
    val homeHub = HomeGamingHubRepository(database, games, intelligentRoadmaps, spoilerRules)
    val artwork = ArtworkRepository(database.dao(), context.applicationContext)
    val metadata = MetadataRepository(database.dao())
    val mediaDelivery = MediaDelivery(context.applicationContext, database)
    val registry = EngineRegistry(games, roadmap, spoilers, artwork, metadata, mediaDelivery, identitySync, intelligentRoadmaps, spoilerRules)
    /**
     * SupervisorJob keeps a failed child coroutine from cancelling the whole scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    init {
        scope.launch {
            // Seeding runs before the identity, media and registry initializers, in this order.
            try {
                games.seedWhenEmpty()
                identitySync.initialize()
                mediaDelivery.initialize()
                registry.initializeAll()
            } catch (e: Exception) {
                registry.markRoomFailure(e)
            }
        }
    }
}
