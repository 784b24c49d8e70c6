/*
 * Builds the home screen state as one reactive stream and checks each write that feeds it. observe
 * combines the game list with the stored active journey, play activity, yearly goal and trusted
 * trophy rows, then adds recently opened games. It then switches to a per-journey stream that
 * re-reads roadmap history and completions to recompute the roadmap summary. Most write methods
 * check their input against the current game list before saving through the home DAO, and observe
 * picks up the saved rows through its flows. The lastRoadmap field is shared across every emission
 * of observe.
 */
package com.selmera.clean

import androidx.room.withTransaction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.withContext

class HomeGamingHubRepository(
    private val db: MonarchDatabase,
    private val games: GameRepository,
    private val roadmap: IntelligentRoadmapRepository,
    private val spoiler: SpoilerRevealRepository,
    private val clock: () -> Long = { System.currentTimeMillis() }
) {
    private val dao = db.homeDao()
    // The last roadmap summary shown, kept when a later validation fails.
    private var lastRoadmap = HomeHubState().lastRoadmap

    // combine emits only after all five sources have emitted at least once. It passes the trophy
    // and activity rows along as a pair, so later stages can use the raw rows and not just the
    // built state.
    fun observe(year: Int): Flow<HomeHubState> = combine(
        games.games,
        dao.activeJourney(),
        dao.activities(),
        dao.goal(year),
        dao.trustedTrophies()
    ) { rows, active, activity, goal, trophies ->
        val chosen = HomeSelectionPolicy.choose(rows, active, activity)
        val selectedDisplay = HomeSelectionPolicy.displayCase(rows, chosen, activity)
        // Verified titles on STEAM count as perfect games, and those on any other platform count
        // as platinums, so the two counts always add up to verified.size.
        val verified = VerifiedHomeGoal.titles(rows)
        HomeHubState(
            games = rows,
            chosen = chosen,
            displayCase = selectedDisplay,
            goal = goal,
            hasTrustedTrophyHistory = trophies.isNotEmpty(),
            gamesPlayedThisYear = HomeSelectionPolicy.statsYear(activity, rows, year),
            confirmedLocalPlatinums = verified.count { it.platform != Platform.STEAM },
            confirmedLocalPerfectGames = verified.count { it.platform == Platform.STEAM },
            verifiedGoalTitles = verified,
            trustedGoalCount = if (rows.any { row -> row.journeys.any { it.journey.sync == SyncStatus.READY } }) verified.size else null,
            stateRestored = true
        ) to (trophies to activity)
    }.combine(
        dao.openedGames()
    ) { (state, activityInfo), openedRows ->
        val (trophies, activity) = activityInfo
        // Recent games are rebuilt each time the opened-game rows change, using the chosen game
        // from the first stage.
        state.copy(
            recentGames = HomeSelectionPolicy.recentGames(
                state.games,
                activity,
                openedRows,
                state.chosen
            )
        ) to trophies
    }.flatMapLatest { (state, trophies) ->
        val chosen = state.chosen
        // flatMapLatest cancels the previous inner stream whenever upstream emits. With no chosen
        // journey, exactly one state is emitted with no roadmap work.
        if (chosen == null) flow {
            emit(state.copy(lastTrophies = trophies.take(10).map { trustedTrophyCard(it, state.games) }))
        } else combine(
            roadmap.history(chosen.journey.journey.id),
            roadmap.completions(chosen.journey.journey.id)
        ) { _, _ -> Unit }.onStart { emit(Unit) }.mapLatest {
            // If validation throws, the previous summary is kept, so a failed read does not blank
            // the roadmap card.
            val status = runCatching { validatedStatus(chosen) }.getOrElse { lastRoadmap }.also { lastRoadmap = it }
            // onStart emits once, so a state appears before history or completions emit. The
            // verified unlock count is queried only when a trusted trophy matches both the chosen
            // game and version, and is null otherwise.
            state.copy(lastTrophies = trophies.take(10).map { trustedTrophyCard(it, state.games) }, activeVerifiedUnlocks = if (trophies.any { it.gameId == chosen.game.game.id && it.versionId == chosen.journey.version.id }) dao.journeyVerifiedUnlockCount(chosen.game.game.id, chosen.journey.version.id) else null, lastRoadmap = status)
        }
    }

    private suspend fun trustedTrophyCard(row: HomeTrophyUnlockRow, games: List<GameView>): HomeTrophyCard {
        // The journey is found by matching the game id first and then the version id inside that
        // game.
        val journey = games.firstOrNull { it.game.id == row.gameId }?.journeys?.firstOrNull { it.version.id == row.versionId }
        val ruleId = row.spoilerRuleId
        val visibleDecision = if (ruleId == null || journey == null) null else {
            val state = spoiler.decision(
                journey.journey.id,
                ruleId,
                TrustedRevealProgress(journey.journey.sync == SyncStatus.READY)
            )
            // Only VISIBLE or SAFE_TO_REVEAL decisions reveal the trophy. Any other visibility, a
            // missing rule id or a missing journey leaves the decision null.
            state.takeIf { it.visibility in setOf(RevealVisibility.VISIBLE, RevealVisibility.SAFE_TO_REVEAL) }
        }
        // A null decision gives the title "Protected trophy" and a null icon, and the last
        // argument marks the card as hidden.
        return HomeTrophyCard(
            row.id,
            visibleDecision?.displayedTitle ?: "Protected trophy",
            games.firstOrNull { it.game.id == row.gameId }?.game?.name ?: "Game in library",
            row.platform,
            row.earnedAt,
            row.trophyType,
            row.rarity,
            visibleDecision?.run { row.iconDrawable },
            visibleDecision == null
        )
    }

    private suspend fun validatedStatus(active: HomeCurrentGame): HomeRoadmapSummary {
        // A missing publication, or one whose game or version differs from the active journey,
        // yields the default summary. That default is also stored as lastRoadmap.
        val publication = roadmap.current(active.journey.journey.id) ?: return HomeHubState().lastRoadmap
        if (publication.publication.gameId != active.game.game.id || publication.publication.versionId != active.journey.version.id) return HomeHubState().lastRoadmap
        // Only identity, platform, percentage and completion come from the journey; the other
        // fields are fixed defaults. The base percent takes the percentage value.
        val snapshot = JourneySnapshot(
            journeyId = active.journey.journey.id,
            gameId = active.game.game.id,
            versionId = active.journey.version.id,
            platform = active.journey.version.platform,
            progressPercent = active.journey.journey.percentage,
            completionState = active.journey.journey.completion,
            playtimeMinutes = 0,
            latestProgressSignals = "",
            lastSuccessfulSyncAt = 0,
            freshness = JourneyFreshness.OFFLINE,
            identityConfidence = IdentityConfidence.UNRESOLVED,
            unresolvedConflictCount = 0,
            basePercent = active.journey.journey.percentage,
            dlcPercent = 0,
            platinumEarned = active.journey.journey.completion == CompletionState.PLATINUM
        )
        // The last argument is always an empty set.
        val position = RouteIntelligenceEngine().current(
            publication.route,
            publication.packageData,
            snapshot,
            roadmap.completed(active.journey.journey.id),
            emptySet()
        )
        // If no step id matches the current position, the step shows "Route complete".
        val step = publication.route.steps.firstOrNull { it.id == position.currentId }?.safeTitle ?: "Route complete"
        return HomeRoadmapSummary(position.safety, step, position.safeExplanation, position.completedCount, true, "Validated Roadmap v${publication.publication.roadmapVersion} \u2022 offline cached")
    }

    suspend fun recordGameOpen(gameId: String): Boolean = withContext(Dispatchers.IO) {
        // A blank id, an id not in the library, or a non-positive clock is rejected.
        if (gameId.isBlank() || games.games.first().none { it.game.id == gameId } || clock() <= 0) return@withContext false
        db.withTransaction {
            // The open time is forced past the first stored opened row. For example, if that row
            // holds 1000 and the clock reads 900, 1001 is saved.
            val last = dao.openedGames().first().firstOrNull()?.lastOpenedAt ?: 0L
            dao.saveOpenedGame(HomeGameOpenRow(gameId, maxOf(clock(), last + 1)))
        }
        true
    }

    suspend fun chooseJourney(journeyId: String): Boolean = withContext(Dispatchers.IO) {
        if (games.games.first().flatMap { it.journeys }.none { it.journey.id == journeyId }) return@withContext false
        // The clock is read once before the transaction, and the selected journey row is written
        // inside it.
        val now = clock(); db.withTransaction { dao.selectJourney(HomeActiveJourneyRow(journeyId = journeyId, selectedAt = now)) }; true
    }

    suspend fun ensureCurrentYearTarget(year: Int): Boolean = withContext(Dispatchers.IO) {
        // Years outside 2020 to 2100 are rejected before any database access.
        if (year !in 2020..2100) return@withContext false
        db.withTransaction {
            val existing = dao.goalNow(year)
            // A missing target is created as 62, starting at 0; a saved target and its progress
            // are kept.
            if (existing == null) dao.saveGoal(HomePlatinumGoalRow(year, VerifiedHomeGoal.CURRENT_TARGET, 0, clock()))
        }
        true
    }

    suspend fun saveGoal(year: Int, target: Int, current: Int): Boolean = withContext(Dispatchers.IO) {
        // The current value must lie within 0 to target. For example, target 62 with current 63 is
        // rejected. An existing goal for the year is replaced without a transaction.
        if (year !in 2020..2100 || target !in 1..100_000 || current !in 0..target) return@withContext false
        dao.saveGoal(HomePlatinumGoalRow(year, target, current, clock()))
        true
    }

    suspend fun recordTrustedPlay(journeyId: String, playedAt: Long): Boolean = withContext(Dispatchers.IO) {
        // Play times up to five minutes ahead of the clock are accepted. With the clock at
        // 1,000,000 ms, anything up to 1,300,000 passes.
        if (playedAt <= 0 || playedAt > clock() + 5 * 60_000) return@withContext false
        if (games.games.first().flatMap { it.journeys }.none { it.journey.id == journeyId }) return@withContext false
        // Only a play time newer than the stored one for this journey is saved.
        val previous = dao.activities().first().firstOrNull { it.journeyId == journeyId }
        // An equal time also counts as not newer, so repeating the same play is rejected.
        if (previous != null && previous.lastPlayedAt >= playedAt) return@withContext false
        dao.saveActivity(HomePlayActivityRow(journeyId, playedAt)); true
    }

    suspend fun importTrustedTrophy(row: HomeTrophyUnlockRow): Boolean = withContext(Dispatchers.IO) {
        // The row must be source-verified, have a non-blank id and a positive earned time, and
        // name a Platform entry. A library game must also have that version on that same platform.
        if (!row.sourceVerified || row.id.isBlank() || row.earnedAt <= 0 || row.platform !in Platform.entries.map { it.name } || games.games.first().none { game -> game.game.id == row.gameId && game.journeys.any { it.version.id == row.versionId && it.version.platform.name == row.platform } }) return@withContext false
        dao.saveTrustedUnlock(row); true
    }
}
