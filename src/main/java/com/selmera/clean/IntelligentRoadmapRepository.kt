/*
 * Keeps validated route publications for journeys in a Room database. publish checks a research
 * package with the engine and adds identity and coverage rules. If the package passes, publish
 * writes the versioned package and a new current publication inside one transaction. refresh asks
 * the provider for newer research and passes it to publish. current rebuilds the route from the
 * first stored publication that still decodes and matches its package, and confirm,
 * updateCollectible, missing and reroute rely on it, giving false, empty or NEEDS_RESEARCH when
 * none qualifies.
 */
package com.selmera.clean

import androidx.room.withTransaction
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Every stored timestamp comes from clock, so tests can inject fixed times.
 */
class IntelligentRoadmapRepository(
    private val db: MonarchDatabase,
    private val engine: RouteIntelligenceEngine = RouteIntelligenceEngine(),
    private val researchProvider: VerifiedResearchProvider = OfflineResearchProvider(),
    private val clock: () -> Long = { System.currentTimeMillis() }
) {
    private val dao = db.roadIntelligenceDao()
    fun watch(journeyId: String): Flow<RoutePublicationRow?> = dao.watchCurrent(journeyId)
    fun history(journeyId: String): Flow<List<RoutePublicationRow>> = dao.history(journeyId)
    fun completions(journeyId: String): Flow<List<RouteCompletionRow>> = dao.completions(journeyId)

    // Completion rows saved with done false stay in storage but are filtered out here, so reroute
    // treats those tasks as still open.
    suspend fun completed(journeyId: String): Set<String> = dao.completionsNow(journeyId).filter { it.completed }.map { it.taskId }.toSet()

    // The engine's issues are merged with the identity checks below. Any added issue forces the
    // verdict to INVALID, even when the engine said VALID.
    suspend fun publish(journey: JourneySnapshot, pkg: ResearchPackage): RouteValidationResult = withContext(Dispatchers.Default) {
        val built = engine.validate(pkg)
        val identityIssues = built.validation.issues.toMutableList()
        if (journey.journeyId.isBlank() || pkg.gameId != journey.gameId || pkg.versionId != journey.versionId) identityIssues += "Research identity differs from trusted Journey"
        if (journey.identityConfidence != IdentityConfidence.MATCHED || journey.unresolvedConflictCount > 0) identityIssues += "Journey identity is not verified"
        if (pkg.version <= 0) identityIssues += "Research package must have a positive version"
        if (pkg.steps.isEmpty()) identityIssues += "Cannot publish an empty Roadmap"
        if (pkg.steps.none { it.kind == TaskKind.STORY }) identityIssues += "Route has no chronology"
        // Example: a LAUNCH_WINDOW package claiming MATURE_VERIFIED is rejected no matter what the
        // engine concluded.
        if (pkg.releaseState in setOf(ResearchReleaseState.LAUNCH_WINDOW, ResearchReleaseState.EARLY_RELEASE) &&
            pkg.confidence == FreshResearchConfidence.MATURE_VERIFIED) identityIssues += "Fresh release cannot claim mature verified coverage"
        val evaluated = if (identityIssues.isEmpty()) built.validation else built.validation.copy(verdict = SimulationVerdict.INVALID, issues = identityIssues)
        // Non-VALID results return here, before any database access.
        if (evaluated.verdict != SimulationVerdict.VALID) return@withContext evaluated
        // All reads and writes below share one transaction, so the version checks and inserts see
        // a consistent state.
        withContext(Dispatchers.IO) { db.withTransaction {
            // The key joins package id and version, as in "abc:v3". A later package with the same
            // key and different JSON is refused, while identical JSON passes.
            val packageKey = "${pkg.packageId}:v${pkg.version}"; val json = RoadmapPackageCodec.encode(pkg)
            val existing = dao.packageById(packageKey)
            if (existing != null && existing.packageJson != json) return@withTransaction RouteValidationResult(SimulationVerdict.INVALID, listOf("Existing research package version is immutable"))
            // The latest package is looked up per game and version id, so research older than what
            // is stored for that game cannot be published.
            dao.latestPackage(pkg.gameId, pkg.versionId)?.let { latest -> if (latest.researchVersion > pkg.version) return@withTransaction RouteValidationResult(SimulationVerdict.INVALID, listOf("Stale research version cannot replace validated route")) }
            val current = dao.current(journey.journeyId)
            // If research of the same or an older version yields an identical route, nothing is
            // written and the valid result is returned. This keeps repeated refreshes out of
            // history.
            if (current != null && current.researchVersion >= pkg.version && current.routeJson == RoadmapPackageCodec.encodeRoute(built)) return@withTransaction evaluated
            // This check is reached only when the route differs. An equal research version with a
            // new route goes on to publish, while a strictly older one is refused.
            if (current != null && current.researchVersion > pkg.version) return@withTransaction RouteValidationResult(SimulationVerdict.INVALID, listOf("Cannot downgrade a published route"))
            dao.insertPackage(RoadResearchRow(packageKey, pkg.gameId, pkg.versionId, pkg.version, pkg.releaseState.name, pkg.confidence.name, json, clock(), clock()))
            // Example: if the latest roadmap version is 4, the new row is "route:j1:v5". The
            // archive step runs before the insert so that only the new row is current.
            val roadmapVersion = dao.latestVersion(journey.journeyId) + 1
            dao.archivePrevious(journey.journeyId)
            dao.insertPublished(RoutePublicationRow("route:${journey.journeyId}:v$roadmapVersion", journey.journeyId, pkg.gameId, pkg.versionId, packageKey, pkg.version, roadmapVersion, "PUBLISHED", RoadmapPackageCodec.encodeRoute(built), clock(), current = true, lastKnownGood = true))
            evaluated
        }}
    }

    // distinctBy keeps the first occurrence, so a row that is both current and last-known-good
    // keeps its first-tier position.
    suspend fun current(journeyId: String): CurrentPublishedRoute? = withContext(Dispatchers.IO) {
        // Current publications first, then last-known-good ones, then the rest.
        val candidates = dao.history(journeyId).first().let { rows ->
            rows.filter { it.current } +
                rows.filter { it.lastKnownGood && !it.current } + rows.filter { !it.current && !it.lastKnownGood }
        }.distinctBy { it.publicationId }
        // The first candidate that passes every check wins. A current publication whose package is
        // missing or corrupt therefore falls back to a last-known-good one.
        candidates.firstNotNullOfOrNull { publication ->
            if (publication.status != "PUBLISHED") return@firstNotNullOfOrNull null
            val versioned = dao.packageById(publication.packageKey) ?: return@firstNotNullOfOrNull null
            if (versioned.gameId != publication.gameId || versioned.versionId != publication.versionId || versioned.researchVersion != publication.researchVersion) return@firstNotNullOfOrNull null
            // Decode errors and failed require checks become null, which moves the search on to
            // the next candidate.
            runCatching {
                val pkg = RoadmapPackageCodec.decode(versioned.packageJson)
                require(pkg.version == publication.researchVersion && pkg.gameId == publication.gameId && pkg.versionId == publication.versionId)
                val route = RoadmapPackageCodec.decodeRoute(publication.routeJson, pkg)
                require(route.validation.verdict == SimulationVerdict.VALID)
                CurrentPublishedRoute(publication, pkg, route)
            }.getOrNull()
        }
    }

    // Returns false when there is no usable route, when the task is not in it, or when a
    // platform-detected task has no signal. Any supplied signal marks the source
    // PLATFORM_DETECTED, even for manual tasks.
    suspend fun confirm(journeyId: String, task: RouteStepSpec, done: Boolean, signal: String? = null): Boolean = withContext(Dispatchers.IO) {
        val current = current(journeyId) ?: return@withContext false
        if (current.route.steps.none { it.id == task.id }) return@withContext false
        if (task.detection == TaskDetection.PLATFORM_DETECTED && signal == null) return@withContext false
        dao.saveCompletion(RouteCompletionRow("$journeyId:${task.id}", journeyId, task.id, done, if (signal != null) "PLATFORM_DETECTED" else "MANUAL_CONFIRMATION", signal, clock())); true
    }

    suspend fun updateCollectible(journeyId: String, item: CollectibleEvidence, state: CollectEvidence, audit: String): Boolean = withContext(Dispatchers.IO) {
        val current = current(journeyId) ?: return@withContext false
        // The item must match on both itemId and groupId in the published package.
        if (current.packageData.collectibles.none { it.itemId == item.itemId && it.groupId == item.groupId }) return@withContext false
        dao.saveCollectible(RouteCollectibleRow("$journeyId:${item.itemId}", journeyId, item.groupId, item.itemId, state.name, audit, clock())); true
    }

    // Saved updates replace the package's state and audit by itemId alone, matching how rows are
    // keyed as journeyId:itemId.
    suspend fun missing(journeyId: String, group: String): List<CollectibleEvidence> {
        val current = current(journeyId) ?: return emptyList(); val updates = dao.collectiblesNow(journeyId).associateBy { it.itemId }
        val effective = current.packageData.collectibles.map { item -> updates[item.itemId]?.let { item.copy(state = CollectEvidence.valueOf(it.state), audit = it.audit) } ?: item }
        return engine.missingItems(effective, group)
    }

    suspend fun refresh(journey: JourneySnapshot): RouteValidationResult {
        val current = current(journey.journeyId)
        val fresh = try {
            // The provider receives the current research version, or 0 when nothing is published,
            // as its baseline.
            researchProvider.retrieve(journey.gameId, journey.versionId, current?.publication?.researchVersion ?: 0)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so coroutine cancellation still propagates. Other failures,
            // and a null result, return NEEDS_RESEARCH and leave stored data untouched.
            throw e
        } catch (e: Exception) {
            null
        } ?: return RouteValidationResult(SimulationVerdict.NEEDS_RESEARCH, unresolved = listOf("Research update unavailable; last validated publication retained"))
        return publish(journey, fresh)
    }

    suspend fun reroute(journey: JourneySnapshot, currentChapter: Int): RerouteResult {
        val current = current(journey.journeyId) ?: return RerouteResult(null, emptyList(), 0, SimulationVerdict.NEEDS_RESEARCH)
        // The engine is handed the next roadmap version, current plus one, as its proposed number.
        val rerouted = engine.reroute(current.packageData, current.route, completed(journey.journeyId), currentChapter, current.publication.roadmapVersion + 1)
        if (rerouted.validation != SimulationVerdict.VALID || rerouted.route == null) return rerouted
        val json = RoadmapPackageCodec.encodeRoute(rerouted.route)
        // An identical route is not stored again, and the existing version is reported.
        if (current.publication.routeJson == json) return rerouted.copy(version = current.publication.roadmapVersion)
        return db.withTransaction {
            // If another publication became current after current() was read, the write is
            // abandoned with a null route rather than overwriting it.
            val currentNow = dao.current(journey.journeyId); if (currentNow?.publicationId != current.publication.publicationId) return@withTransaction rerouted.copy(validation = SimulationVerdict.NEEDS_RESEARCH, route = null)
            val version = dao.latestVersion(journey.journeyId) + 1; dao.archivePrevious(journey.journeyId)
            // The copy keeps the previous publication's package key and research version. Only the
            // id, roadmap version, route and time change.
            dao.insertPublished(current.publication.copy(publicationId = "route:${journey.journeyId}:v$version", roadmapVersion = version, routeJson = json, publishedAt = clock(), current = true, lastKnownGood = true))
            rerouted.copy(version = version)
        }
    }
}
