/*
 * Exposes app state to the UI as StateFlows and turns UI actions into calls on the AppGraph
 * services. Cold flows from the graph become hot StateFlows through stateIn, each starting from an
 * empty default until data arrives. Flows the graph already holds as StateFlows are passed
 * straight through. Most commands are launched in viewModelScope and are cancelled when the
 * ViewModel is cleared, while prefetchMedia and failArtwork run directly on the caller's thread.
 */
package com.selmera.clean

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class MonarchViewModel(val graph: AppGraph) : ViewModel() {
    /**
     * Runs once per ViewModel instance. The launch returns at once, so the property initializers
     * below do not wait for the year target to be ensured.
     */
    init {
        viewModelScope.launch {
            graph.homeHub.ensureCurrentYearTarget(Calendar.getInstance().get(Calendar.YEAR))
        }
    }

    /**
     * The year is read once, at construction. WhileSubscribed(5_000) keeps the upstream collection
     * alive for five seconds after the last collector leaves, so a brief gap between collectors
     * does not restart it.
     */
    val homeHub: StateFlow<HomeHubState> =
        graph.homeHub.observe(Calendar.getInstance().get(Calendar.YEAR))
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), HomeHubState())

    val games: StateFlow<List<GameView>> =
        graph.games.games.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    val steps: StateFlow<List<RoadmapStepView>> =
        graph.roadmap.steps.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    val reveals: StateFlow<List<RevealView>> =
        graph.spoilers.reveals.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * asStateFlow hands the UI a read-only view of the registry's mutable room health, so only the
     * registry can change it.
     */
    val room: StateFlow<EngineStatus> = graph.registry.roomHealth.asStateFlow()
    /**
     * These StateFlows belong to graph services, so their lifetime is not tied to viewModelScope.
     */
    val mediaReady: StateFlow<Boolean> = graph.mediaDelivery.ready
    val mediaDiagnostics: StateFlow<MediaDiagnostics> = graph.mediaDelivery.metrics
    val identityLabState: StateFlow<IdentityLabState> = graph.identityLab.status
    val roadmapLabState: StateFlow<RoadmapLabUi> = graph.roadmapLab.state
    val spoilerLabState: StateFlow<SpoilerLabState> = graph.spoilerLab.state
    val linkedAccounts: StateFlow<List<PlatformAccountEntity>> =
        graph.identitySync.accounts.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
    val syncConflicts: StateFlow<List<SyncConflictEntity>> =
        graph.identitySync.conflicts.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
    val identityAudit: StateFlow<List<IdentityAuditEntity>> =
        graph.identitySync.audit.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
    val identityMappings: StateFlow<List<IdentityMappingEntity>> =
        graph.identitySync.mappings.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
    val identityCheckpoints: StateFlow<List<SyncCheckpointEntity>> =
        graph.identitySync.checkpoints.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    fun setHomeJourney(id: String) { viewModelScope.launch { graph.homeHub.chooseJourney(id) } }
    fun recordHomeGameOpen(gameId: String) { viewModelScope.launch { graph.homeHub.recordGameOpen(gameId) } }
    fun setPlatinumGoal(year: Int, target: Int, current: Int) {
        viewModelScope.launch {
            graph.homeHub.saveGoal(year, target, current)
        }
    }
    /**
     * For "failure" and "recover", the registry's "Spoiler / Reveal" state is changed before
     * perform runs, so perform sees the updated state. Every other action goes straight to
     * perform.
     */
    fun runSpoilerLab(action: String) {
        viewModelScope.launch {
            if (action == "failure") graph.registry.fail("Spoiler / Reveal")
            if (action == "recover") graph.registry.restore("Spoiler / Reveal")
            graph.spoilerLab.perform(action)
        }
    }
    // Plain commands, or "prefix:id" commands that carry the target id after the prefix.
    fun runRoadmapLab(action: String) {
        viewModelScope.launch {
            // The first matching branch wins, and with no else branch an unrecognised action does
            // nothing.
            when {
                action == "start" -> graph.roadmapLab.start()
                action == "advance" -> graph.roadmapLab.advance()
                action == "reroute" -> graph.roadmapLab.reroute()
                action == "cleanup" -> graph.roadmapLab.setCleanup(true)
                action == "route" -> graph.roadmapLab.setCleanup(false)
                action == "collect" -> graph.roadmapLab.markLastItem()
                action == "fresh" -> graph.roadmapLab.updateFreshRelease()
                action == "failure" -> graph.roadmapLab.simulateFailure()
                action.startsWith("toggle:") -> graph.roadmapLab.toggle(action.removePrefix("toggle:"))
                action.startsWith("proof:") -> graph.roadmapLab.inspect(action.removePrefix("proof:"))
                // "reveal-confirmed:42" calls reveal("42", true) and "reveal:42" calls
                // reveal("42", false). Neither prefix is a prefix of the other, so the branch
                // order does not matter.
                action.startsWith("reveal-confirmed:") -> graph.roadmapLab.reveal(action.removePrefix("reveal-confirmed:"), true)
                action.startsWith("reveal:") -> graph.roadmapLab.reveal(action.removePrefix("reveal:"), false)
            }
        }
    }
    fun runIdentityLab(operation: String) {
        viewModelScope.launch {
            // Unknown operations are ignored.
            when (operation) {
                "outage" -> graph.identityLab.outage()
                "full" -> graph.identityLab.full()
                "split" -> graph.identityLab.split()
                "correct" -> graph.identityLab.correct()
                "incremental" -> graph.identityLab.incremental()
            }
        }
    }
    fun prefetchMedia(current: String, other: List<String>) { graph.mediaDelivery.prefetchWindow(current, other) }
    /**
     * The caller passes the target state rather than asking for a flip, so repeated calls with the
     * same value give the same result.
     */
    fun toggleStep(id: String, done: Boolean) { viewModelScope.launch { graph.roadmap.complete(id, done) } }
    fun toggleReveal(id: String, visible: Boolean) { viewModelScope.launch { graph.spoilers.reveal(id, visible) } }
    /**
     * fail runs on the caller's thread, while restore below is launched in viewModelScope.
     */
    fun failArtwork() { graph.registry.fail("Artwork") }
    fun restoreArtwork() { viewModelScope.launch { graph.registry.restore("Artwork") } }
}
