/*
 * Runs a roadmap validation screen on top of a Room database. It builds a repository from that
 * database, a route engine and an in-memory research provider, and publishes UI state through a
 * StateFlow. Each public action switches to the IO dispatcher and holds one mutex. It changes
 * local fields or repository data, then calls refreshState, which recomputes position, spoiler
 * decisions and proof, saves a runtime row and emits a new RoadmapLabUi. start restores the saved
 * runtime row and publishes the fixture only for a journey with no publication, so the other
 * actions act only after a route exists.
 */
package com.selmera.clean

import android.content.Context
import androidx.room.Room
import java.io.IOException
import org.json.JSONArray
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The database file is named by databaseName, so two instances given the same name read and
 * restore the same runtime row and publications.
 */
class RoadmapValidationLab(
    context: Context,
    databaseName: String = "monarch-roadmap-validation.db",
) {
    /**
     * Consecutive migrations from version 1 through 9 are registered so an older file is upgraded
     * step by step when Room opens it.
     */
    private val database = Room.databaseBuilder(context.applicationContext, MonarchDatabase::class.java, databaseName)
        .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6, MIGRATION_6_7, MIGRATION_7_8, MIGRATION_8_9)
        .build()
    private val runtimeDao = database.roadRuntimeDao()
    private val engine = RouteIntelligenceEngine()
    private val spoilerPolicy = SpoilerPolicy()
    /**
     * Serializes every public action so field changes and refreshState never interleave across
     * coroutines.
     */
    private val mutex = Mutex()
    /**
     * Staged by updateFreshRelease and served by the provider below only when its version is newer
     * than the one asked about.
     */
    private var nextResearch: ResearchPackage? = null
    /**
     * Set by simulateFailure, cleared by updateFreshRelease, and saved in and restored from the
     * runtime row.
     */
    private var simulateOutage = false

    // Serves the staged research package, or fails while an outage is simulated.
    private val provider = object : VerifiedResearchProvider {
        override suspend fun retrieve(gameId: String, versionId: String, afterVersion: Int): ResearchPackage? {
            if (simulateOutage) throw IllegalStateException("Simulated research timeout")
            // With a staged version of 4, a request after version 3 gets the package, and a
            // request after version 4 gets null.
            return nextResearch?.takeIf { it.version > afterVersion }
        }
    }
    private val repo = IntelligentRoadmapRepository(database, engine, provider)
    private val snapshot = RoadmapControlledFixture.snapshot()
    /**
     * Published only when the journey has no current route and no publication count at all.
     */
    private val fixture = RoadmapControlledFixture.packageV1(true)
    private val _state = MutableStateFlow(RoadmapLabUi())
    val state: StateFlow<RoadmapLabUi> = _state.asStateFlow()
    /**
     * Ids of steps the user explicitly revealed, saved as a sorted JSON array in each runtime row.
     */
    private var revealed = mutableSetOf<String>()
    private var cleanupMode = false
    /**
     * Starts at 1, set to 5 by reroute, and restored from disk with a floor of 1.
     */
    private var progressedChapter = 1
    private var selectedProofId: String? = null
    private var lastRefresh = "READY"
    private var lastPhase = "Research → Build → Validate → Publish"
    /**
     * Becomes true only once a current route exists, so a start that fails leaves it false and a
     * later start tries again.
     */
    private var loaded = false
    private var restoredFromDisk = false

    suspend fun start() = withContext(Dispatchers.IO) {
        mutex.withLock {
            // A repeated start only re-renders with the last phase message instead of reloading
            // disk state.
            if (loaded) return@withLock refreshState(lastPhase)
            runtimeDao.get(snapshot.journeyId)?.let { row ->
                cleanupMode = row.cleanupMode
                // A stored chapter of 0 or below is restored as 1.
                progressedChapter = row.currentChapter.coerceAtLeast(1)
                selectedProofId = row.proofStepId
                // An unreadable revealed-ids JSON value restores as an empty set instead of
                // failing start.
                revealed = runCatching {
                    JSONArray(row.revealedStepIdsJson).let { array -> List(array.length()) { array.getString(it) } }.toMutableSet()
                }.getOrDefault(mutableSetOf())
                simulateOutage = row.outage
                lastRefresh = row.lastRefresh
                lastPhase = row.phase
            }
            val existing = repo.current(snapshot.journeyId)
            if (existing == null) {
                // Publications exist but no current route loads, so the fixture is not published
                // over them and the screen reports the preserved data.
                if (database.roadIntelligenceDao().publicationCount(snapshot.journeyId) > 0) {
                    _state.value = RoadmapLabUi(phase = "Cached publication unavailable — data preserved")
                    return@withLock
                }
                // The fixture must validate as VALID before the lab counts as loaded; any other
                // verdict leaves loaded false.
                if (repo.publish(snapshot, fixture).verdict != SimulationVerdict.VALID) {
                    _state.value = RoadmapLabUi(phase = "Fixture research validation rejected")
                    return@withLock
                }
            }
            loaded = true
            restoredFromDisk = existing != null
            // A route found on disk keeps its saved phase message; a freshly published fixture
            // shows the pipeline message.
            refreshState(if (restoredFromDisk) lastPhase else "Research → Build → Validate → Publish")
        }
    }

    /**
     * Expects the mutex to be held; it both persists the runtime row and replaces the whole UI
     * state, so every action ends here.
     */
    private suspend fun refreshState(message: String) {
        val current = repo.current(snapshot.journeyId) ?: run {
            _state.value = RoadmapLabUi(phase = "Cached route could not be restored; local data retained")
            return
        }
        val completed = repo.completed(snapshot.journeyId)
        val research = current.packageData
        // The same fixed trusted set feeds the engine position and the reveal progress below.
        val trusted = setOf("chapter:2")
        val position = engine.current(current.route, research, snapshot, completed, trusted)
        // Cleanup mode shows at most four remaining steps from the engine; route mode shows the
        // engine's next steps.
        val next = if (cleanupMode) engine.cleanup(current.route, completed, true).take(4) else position.next
        // The stored selection is kept only while it still exists in the route; the proof falls back to the first next step.
        val selectedId = selectedProofId?.takeIf { id -> current.route.steps.any { it.id == id } }
        val proofId = selectedId ?: next.firstOrNull()?.id
        // The first argument is true only for a MATCHED identity, and the last is true only while
        // the release state is LAUNCH_WINDOW or EARLY_RELEASE.
        val trustedProgress = TrustedRevealProgress(
            snapshot.identityConfidence == IdentityConfidence.MATCHED,
            completed,
            emptySet(),
            trusted,
            progressedChapter,
            1,
            cleanupMode,
            false,
            next.map { it.id }.toSet(),
            research.releaseState in setOf(ResearchReleaseState.LAUNCH_WINDOW, ResearchReleaseState.EARLY_RELEASE),
        )
        val proofStep = proofId?.let { id -> current.route.steps.firstOrNull { it.id == id } }
        // No proof is built when there is neither a valid selection nor any visible next step.
        val proof = proofStep?.let { step ->
            SpoilerProofProjection.project(
                step,
                engine.proof(research, current.route, step.id),
                decision(research, trustedProgress, step),
                spoilerPolicy.warning(step, research),
            )
        }
        // Falls back to "Route completed" when the engine reports no current step or its id is not
        // in the route.
        val currentTitle = position.currentId?.let { id -> current.route.steps.firstOrNull { it.id == id }?.let { decision(research, trustedProgress, it).displayedTitle } } ?: "Route completed"
        // The message is stored as the phase, which start later reuses as lastPhase on restore.
        val row = RoadRuntimeRow(
            snapshot.journeyId,
            position.currentId,
            selectedId,
            cleanupMode,
            progressedChapter,
            JSONArray(revealed.sorted()).toString(),
            lastRefresh,
            message,
            simulateOutage,
            current.publication.publicationId,
            current.publication.roadmapVersion,
            research.version,
            System.currentTimeMillis(),
        )
        // The row is saved before lastPhase and the UI change, so the UI is not updated if the
        // save throws.
        runtimeDao.save(row)
        lastPhase = message
        _state.value = RoadmapLabUi(
            ready = true,
            phase = message,
            freshNotice = RoadmapAdvancedGuards().fresh(research).statement,
            researchVersion = research.version,
            roadmapVersion = current.publication.roadmapVersion,
            releaseState = research.releaseState.name,
            confidence = research.confidence.name,
            validation = current.route.validation.verdict,
            safety = position.safety,
            safetyText = position.safeExplanation,
            currentStep = position.currentId,
            visibleSteps = next,
            projections = next.map { step ->
                val metadata = spoilerPolicy.metadataFor(step, research)
                // Each visible step gets its own decision, which reflects whether that step id is
                // in revealed.
                val stepDecision = decision(research, trustedProgress, step)
                RouteProjection(step.id, stepDecision.displayedTitle, stepDecision.visibility, spoilerPolicy.warning(step, research)?.safeText, metadata.sensitivity)
            },
            completed = completed,
            cleanup = cleanupMode,
            missing = repo.missing(snapshot.journeyId, "lanterns"),
            actualRuns = engine.minimumRuns(research),
            routeHistory = repo.history(snapshot.journeyId).first().size,
            proof = proof,
            currentSafeTitle = currentTitle,
            lastRefresh = lastRefresh,
            offline = true,
            currentChapter = progressedChapter,
            lastKnownGoodPublicationId = row.lastKnownGoodPublicationId,
            restoredFromDisk = restoredFromDisk,
        )
    }

    /**
     * Combines the step's spoiler metadata, the trusted progress and whether the user manually
     * revealed this step.
     */
    private fun decision(research: ResearchPackage, progress: TrustedRevealProgress, step: RouteStepSpec): SpoilerDecision =
        spoilerPolicy.evaluate(spoilerPolicy.metadataFor(step, research), progress, step.id in revealed)

    /**
     * Flips completion: a step not yet completed is confirmed, a completed one is unconfirmed;
     * unknown ids do nothing.
     */
    suspend fun toggle(stepId: String) = withContext(Dispatchers.IO) {
        mutex.withLock {
            val current = repo.current(snapshot.journeyId) ?: return@withLock
            val step = current.route.steps.firstOrNull { it.id == stepId } ?: return@withLock
            val shouldComplete = stepId !in repo.completed(snapshot.journeyId)
            // A trophy id is passed only for platform-detected steps; others pass null.
            val trophyId = step.trophyId.takeIf { step.detection == TaskDetection.PLATFORM_DETECTED }
            // State is refreshed only when the repository reports the confirmation took effect.
            if (repo.confirm(snapshot.journeyId, step, shouldComplete, trophyId)) refreshState("Confirmation saved in local Room")
        }
    }

    suspend fun advance() = withContext(Dispatchers.IO) {
        mutex.withLock {
            val current = repo.current(snapshot.journeyId) ?: return@withLock
            // Ids of steps before the first step with id "gate"; for steps a, b, gate, c this is
            // {a, b}, and with no gate step it is every step.
            val beforeGate = current.route.steps.takeWhile { it.id != "gate" }.map { it.id }.toSet()
            current.route.steps.forEach { step ->
                if (step.id in beforeGate && step.detection != TaskDetection.PLATFORM_DETECTED) repo.confirm(snapshot.journeyId, step, true)
            }
            refreshState("You Are Here recalculated from confirmed tasks")
        }
    }

    suspend fun setCleanup(enabled: Boolean) = withContext(Dispatchers.IO) {
        mutex.withLock { cleanupMode = enabled; refreshState(if (enabled) "Cleanup Mode: remaining tasks only" else "Route Mode") }
    }

    suspend fun reroute() = withContext(Dispatchers.IO) {
        mutex.withLock {
            // Reroutes from chapter 5, and the same chapter becomes the local progress used for
            // reveal decisions.
            val result = repo.reroute(snapshot, 5)
            progressedChapter = 5
            refreshState("Adaptive Reroute: ${result.validation} • ${result.decisions.count { it.recovery == RecoveryRoute.UNRESOLVED }} unknown recovery cases")
        }
    }

    suspend fun markLastItem() = withContext(Dispatchers.IO) {
        mutex.withLock {
            // Confirms only the first missing lantern; with none missing nothing changes.
            val id = repo.missing(snapshot.journeyId, "lanterns").firstOrNull() ?: return@withLock
            if (repo.updateCollectible(snapshot.journeyId, id, CollectEvidence.CONFIRMED, "Manually confirmed in validation UI")) refreshState("Missing Item Resolver: last uncertain item confirmed")
        }
    }

    suspend fun updateFreshRelease() = withContext(Dispatchers.IO) {
        mutex.withLock {
            val current = repo.current(snapshot.journeyId) ?: return@withLock
            // Stages a copy one version above the current package, marked DEVELOPING, with
            // updatedAt one higher.
            nextResearch = current.packageData.copy(version = current.packageData.version + 1, confidence = FreshResearchConfidence.DEVELOPING, unresolvedQuestions = listOf("Remaining future guidance still under research"), updatedAt = current.packageData.updatedAt + 1)
            // The outage flag is cleared first so the provider serves the staged package instead
            // of throwing.
            simulateOutage = false
            val result = repo.refresh(snapshot)
            lastRefresh = if (result.verdict == SimulationVerdict.VALID) "READY" else "OFFLINE — retained validated route"
            refreshState("ResearchPackage refreshed: ${result.verdict}")
        }
    }

    suspend fun simulateFailure() = withContext(Dispatchers.IO) {
        mutex.withLock {
            // Set before refresh so the provider throws during this refresh; lastRefresh then
            // reads offline whatever the verdict.
            simulateOutage = true
            val result = repo.refresh(snapshot)
            lastRefresh = "OFFLINE — retained validated route"
            refreshState("Research unavailable: ${result.verdict}, Last Known Good retained")
        }
    }

    suspend fun reveal(stepId: String, confirmedMajor: Boolean = false) = withContext(Dispatchers.IO) {
        mutex.withLock {
            val current = repo.current(snapshot.journeyId) ?: return@withLock
            val step = current.route.steps.firstOrNull { it.id == stepId } ?: return@withLock
            val metadata = spoilerPolicy.metadataFor(step, current.packageData)
            // Steps whose metadata forbids manual reveal can be neither revealed nor hidden.
            if (!metadata.manualRevealAllowed) return@withLock
            // Hiding an already revealed step is always allowed; revealing needs sensitivity below
            // HIGH or confirmedMajor, so a HIGH step with confirmedMajor false stays hidden.
            if (stepId in revealed || metadata.sensitivity < SpoilerSensitivity.HIGH || confirmedMajor) {
                // remove returns false when the id was absent, in which case it is added, toggling
                // membership.
                if (!revealed.remove(stepId)) revealed.add(stepId)
                refreshState("Explicit spoiler reveal changed")
            }
        }
    }

    suspend fun inspect(stepId: String) = withContext(Dispatchers.IO) {
        mutex.withLock {
            val current = repo.current(snapshot.journeyId) ?: return@withLock
            // An id not in the current route leaves the selection and state unchanged.
            if (current.route.steps.any { it.id == stepId }) { selectedProofId = stepId; refreshState("Proof Mode / Why Now? selected") }
        }
    }

    /**
     * Closes the Room database that every action and the repository read through.
     */
    @Throws(IOException::class)
    fun close() = database.close()
}
