/*
 * Builds five engines from their repositories and drives them as a group. initializeAll runs each
 * engine in list order and records its health through metadata.trusted. Any exception from either
 * step becomes a simulated failure, so one engine's error does not stop the rest. Room health is a
 * separate pair that initializeAll sets to READY and markRoomFailure sets to ERROR.
 */
package com.selmera.clean

import kotlinx.coroutines.flow.MutableStateFlow

class EngineRegistry(games: GameRepository, roadmap: RoadmapRepository, spoilers: SpoilerRepository, artwork: ArtworkRepository, private val metadata: MetadataRepository, private val pipeline: MediaDelivery? = null, private val identityRepository: IdentitySyncRepository? = null, private val roadIntelligence: IntelligentRoadmapRepository? = null, private val trustedSpoilerRules: SpoilerRevealRepository? = null) {
    val roomHealth = MutableStateFlow(EngineStatus.INITIALIZING); val roomDiagnostic = MutableStateFlow("Opening trusted local database")
    val motion = MotionEngine()
    val media = ArtworkEngine(artwork, pipeline)
    val identity = IdentitySyncEngine(games, repository = identityRepository)
    val route = RoadmapEngine(roadmap, roadIntelligence)
    val spoiler = SpoilerRevealEngine(spoilers, trustedSpoilerRules)
    val engines: List<MonarchEngine> = listOf(motion, media, identity, route, spoiler)
    /**
     * Room becomes READY after the loop even if every engine failed.
     */
    suspend fun initializeAll() { engines.forEach { try { it.initialize(); metadata.trusted(it.key, it.health.value) } catch (e: Exception) { it.simulateFailure() } }; roomHealth.value = EngineStatus.READY; roomDiagnostic.value = "Room open; persisted demo snapshot available" }
    fun markRoomFailure(error: Throwable) { roomHealth.value = EngineStatus.ERROR; roomDiagnostic.value = "Database unavailable: ${error.javaClass.simpleName}" }
    /**
     * An unknown key matches no engine, so fail and restore then do nothing.
     */
    fun fail(key: String) { engines.firstOrNull { it.key == key }?.simulateFailure() }
    suspend fun restore(key: String) { engines.firstOrNull { it.key == key }?.let { engine -> try { engine.restore(); metadata.trusted(engine.key, engine.health.value) } catch (e: Exception) { engine.simulateFailure() } } }
}
