/*
 * Keeps platform account identities, sync checkpoints, conflicts and audit rows in a Room
 * database, and turns provider batches into canonical game journeys. `initialize` seeds canonical
 * registry entries and one account with a checkpoint per configured provider. `sync` fetches a
 * full or incremental batch from the account's adapter and validates it. Inside one transaction it
 * sends each record through the matcher, then either to `saveMatched` or to conflict rows, and
 * finally advances the checkpoint. `correct` re-points or splits a record's mapping, and
 * `snapshot` reads journey, metadata, checkpoint and mapping back into one view. Counters in
 * `metrics` live only in this instance's memory.
 */
package com.selmera.clean

import androidx.room.withTransaction
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

/**
 * Platform account identity mapping, sync, conflicts and journey snapshots.
 */
class IdentitySyncRepository(private val database: MonarchDatabase,
                             private val matcher: DeterministicIdentityMatcher = DeterministicIdentityMatcher(database.identityDao()),
                             private val providers: Map<String, IdentityProviderAdapter> = mapOf(
                               "STEAM" to SteamIdentityAdapter(),
                               "PS5" to PlayStationIdentityAdapter(),
                               "PS4" to PlayStationIdentityAdapter(),
                             ),
                             private val clock: () -> Long = { System.currentTimeMillis() }) {
  private val dao = database.identityDao()
  // Counters add up over this instance's lifetime; each update copies the current value with the
  // changed fields raised.
  private val _metrics = MutableStateFlow(IdentityMetrics())
  val metrics: StateFlow<IdentityMetrics> = _metrics.asStateFlow()
  // These are handed straight through from the DAO, so collectors see database changes without
  // going through this class.
  val accounts: Flow<List<PlatformAccountEntity>> = dao.observeAccounts()
  val mappings: Flow<List<IdentityMappingEntity>> = dao.observeMappings()
  val conflicts: Flow<List<SyncConflictEntity>> = dao.conflicts()
  val audit: Flow<List<IdentityAuditEntity>> = dao.audit()
  val checkpoints: Flow<List<SyncCheckpointEntity>> = dao.checkpoints()
  val relationships: Flow<List<GameRelationshipEntity>> = dao.relationships()

  // Running this again is harmless: canonical rows and accounts that already exist are skipped, so
  // earlier checkpoints are not reset.
  suspend fun initialize() = withContext(Dispatchers.IO) {
    // `first()` takes only the game list as it is now; games added later get a canonical row from
    // `saveMatched` or `correct` instead.
    database.dao().games().first().forEach { series ->
      if (dao.canonical(series.game.id) == null) {
        dao.upsertCanonical(CanonicalRegistryEntity(series.game.id, canonicalTitle(series.game.name), series.game.name))
      }
    }
    // Saving an account and its checkpoint in one transaction means an account is never left
    // without a checkpoint.
    database.withTransaction {
    registry().forEach {
      if (dao.account(it.account.accountId) == null) {
        dao.saveAccount(it.account); dao.saveCheckpoint(SyncCheckpointEntity(it.account.accountId, 0, 0, null, 0, 0, null, "NEVER"))
      }
    }
  } }

  /** One OFFLINE account per configured provider; its sync stays OFFLINE until that transport is connected. */
  private fun registry() = providers.keys.map { Registration(PlatformAccountEntity(it, it, "", it)) }
  private class Registration(val account: PlatformAccountEntity)

  // The passed connection state is ignored and OFFLINE is stored. A checkpoint is only created
  // when missing, so an account that is connected again keeps its sync history.
  suspend fun connectFixtureAccount(account: PlatformAccountEntity) = withContext(Dispatchers.IO) {
    require(account.accountId.isNotBlank() && account.externalAccountId.isNotBlank())
    val existing = dao.account(account.accountId)
    /**
     * `&&` binds tighter than `||`, so either no account exists yet or both the external id and
     * the platform must equal the stored ones. Re-connecting the same id under another platform
     * fails here.
     */
    require(existing == null || existing.externalAccountId == account.externalAccountId && existing.platform == account.platform)
    dao.saveAccount(account.copy(connectionState = "OFFLINE"))
    if (dao.checkpoint(account.accountId) == null) dao.saveCheckpoint(SyncCheckpointEntity(account.accountId,0,0,null,0,0,null,"NEVER"))
  }

  /** Links two distinct canonical games that both already exist. */
  suspend fun registerRelationship(source: String, target: String, type: RelationshipType, verified: Boolean) {
    // Relationships are directed: A→B and B→A get different ids, while the same source, target and
    // type always produce the same id.
    require(source != target); require(dao.game(source) != null); require(dao.game(target) != null)
    dao.saveRelationship(GameRelationshipEntity("$source:$target:${type.name}", source, target, type.name, verified))
  }

  // A PS4 or PS5 account accepts records from either PlayStation platform. Any other account
  // platform accepts nothing, so its batches fail validation.
  private fun compatible(accountPlatform: String, recordPlatform: Platform) = when (accountPlatform) {
    "STEAM" -> recordPlatform == Platform.STEAM
    "PS4", "PS5" -> recordPlatform in setOf(Platform.PS4, Platform.PS5)
    else -> false
  }
  // A provider fingerprint is used when it is non-blank. The derived one leaves out
  // `sourceTimestamp` and `lastPlayedAt`, so a re-delivery that differs only in those gets the
  // same fingerprint.
  private fun fingerprint(r: NormalizedPlatformGame) = r.fingerprint.ifBlank {
    stableId("fp", listOf(r.progressPercent,r.basePercent,r.overallPercent,r.dlcPercent,r.playtimeMinutes,r.completion.name,r.platinumEarned,r.steamPerfect,r.dlcSet,r.progressSignals,r.rawSourceVersion,r.title,r.edition,r.region).joinToString("|"))
  }

  // The conflict id comes from the record key plus the type, so one record and type share one row.
  // A new row is written only when none is OPEN for that id.
  private suspend fun conflict(r: NormalizedPlatformGame, type: IdentityConflictType, conf: IdentityConfidence, reason: String, candidate: String? = null) {
    val key = identityKey(r.platform, r.accountId, r.platformGameId)
    val id = stableId("conflict", "$key:${type.name}")
    val existing = dao.conflict(id)
    // With no stored conflict `existing?.status` is null, which also differs from "OPEN", so a
    // first conflict is always inserted.
    if (existing?.status != "OPEN") {
      dao.insertConflict(SyncConflictEntity(id,key,r.accountId,type.name,conf.name,reason,"OPEN",clock(),0,candidate))
    }
    // This counts every call, including ones that found an OPEN row already. `conflictCount`
    // therefore counts occurrences, not distinct rows.
    _metrics.value = _metrics.value.copy(conflictCount = _metrics.value.conflictCount + 1, regressionCount = _metrics.value.regressionCount + if (type == IdentityConflictType.PROGRESS_REGRESSION) 1 else 0)
  }
  // One row per decision, written for every record that reaches the matcher, whatever its
  // confidence.
  private suspend fun audit(r: NormalizedPlatformGame, d: MatchDecision, manual: Boolean = false, previous: String? = null) { dao.addAudit(IdentityAuditEntity(0,identityKey(r.platform,r.accountId,r.platformGameId),r.platform.name,r.platformGameId,d.gameId,d.versionId,d.method,d.confidence.name,d.evidence,manual,clock(),previous)) }

  /** PLATINUM is kept once reached; otherwise Steam perfect wins over the reported completion. */
  private fun completion(old: JourneyEntity?, new: NormalizedPlatformGame) = when {
    // The first branch wins. A stored PLATINUM row with a new record having `platinumEarned` false
    // and `steamPerfect` true still yields PLATINUM.
    old?.completion == "PLATINUM" || new.platinumEarned -> "PLATINUM"
    new.steamPerfect -> "PERFECT"
    else -> new.completion.name
  }

  // Returns false after writing a conflict, or when a manual split blocks the record. Returns true
  // after writing the journey, its metadata and the record. Writes go in order: game, canonical
  // entry, version, mapping, progress, record. It is called inside `sync`'s transaction, so a
  // thrown exception rolls all of it back.
  internal suspend fun saveMatched(r: NormalizedPlatformGame, d: MatchDecision, now: Long, recordVersion: Long): Boolean {
    // A MATCHED decision must carry both ids. A null throws, which `sync` catches and reports as
    // an ERROR run.
    val gameId = requireNotNull(d.gameId)
    val versionId = requireNotNull(d.versionId)
    val known = matcher.knownFor(r)
    if (dao.game(gameId) == null) {
      // `gameId` is non-null, so this passes only when `known` is non-null and names the same
      // game, which makes the `!!` on the next line hold.
      require(known?.canonicalGameId == gameId)
      dao.addGame(GameEntity(gameId, known!!.canonicalTitle, "game:$gameId"))
    }
    // When the matcher knows the title, the canonical entry is refreshed on every save, not only
    // on first sight.
    if (known != null) dao.upsertCanonical(CanonicalRegistryEntity(gameId, canonicalTitle(known.canonicalTitle), known.canonicalTitle, known.releaseDate, known.developer, known.publisher))

    val existingVersion = dao.version(versionId)
    if (existingVersion == null) {
      dao.addVersion(VersionEntity(versionId, gameId, r.platform.name, r.platformGameId))
      // Without a known entry the version type falls back to BASE.
      dao.saveVersionMeta(VersionMetadataEntity(versionId, r.edition, r.region, r.releaseDate, known?.versionType ?: "BASE"))
    } else {
      // A stored version may only be reused when its game, platform and product id all match this
      // record.
      if (existingVersion.gameId != gameId || existingVersion.platform != r.platform.name || existingVersion.productId != r.platformGameId) {
        conflict(r, IdentityConflictType.VERSION_MISMATCH, IdentityConfidence.PROBABLE, "Existing version points at a different canonical game / platform", gameId); return false
      }
      val old = dao.versionMeta(versionId)
      // Edition is compared case-insensitively and region exactly: "Deluxe" against "deluxe"
      // passes. Region is checked first, so a change to both reports REGION_MISMATCH.
      if (old != null && (old.region != r.region || !old.editionName.equals(r.edition, true))) {
        conflict(r, if (old.region != r.region) IdentityConflictType.REGION_MISMATCH else IdentityConflictType.VERSION_MISMATCH, IdentityConfidence.PROBABLE, "Known version edition/region changed; review required", gameId); return false
      }
    }

    val key = identityKey(r.platform, r.accountId, r.platformGameId)
    val existingMapping = dao.mapping(key)
    // A mapping the user split (locked and inactive) blocks automatic rematching. No conflict row
    // is written here, yet `sync` still counts it as a conflict.
    if (existingMapping?.lockedManual == true && !existingMapping.active) return false
    // Any existing mapping, including an active manual one, is left as it is; only a missing
    // mapping is created from this decision.
    if (existingMapping == null) dao.saveMapping(IdentityMappingEntity(key,r.accountId,r.platform.name,r.platformGameId,gameId,versionId,d.method,"MATCHED",d.locked,true,now))

    // JourneyEntity holds the progress row; JourneyMetadataEntity holds the sync metadata.
    val syncJourneyId = stableId("sync", key)
    // The progress row comes from the other DAO, while sync metadata comes from the identity DAO,
    // keyed by the same id.
    val progress = database.dao().journeyNow(syncJourneyId)
    val existingMeta = dao.journeyMeta(syncJourneyId)
    // A lower percentage is recorded as a regression conflict instead of being saved.
    if (progress != null && r.progressPercent < progress.percentage) {
      // Returning before any journey write keeps the stored percentage. An equal percentage is not
      // a regression and is saved.
      conflict(r, IdentityConflictType.PROGRESS_REGRESSION, IdentityConfidence.MATCHED, "Progress ${progress.percentage}% → ${r.progressPercent}% needs verified reset", gameId); return false
    }
    // This uses the stored progress row, so a PLATINUM reached on an earlier run survives.
    val cumulativeCompletion = completion(progress, r)
    val newProgress = JourneyEntity(syncJourneyId, versionId, r.progressPercent, cumulativeCompletion, "READY", now)
    if (progress == null) dao.addJourney(newProgress) else dao.updateJourney(newProgress)
    // Platinum stays true once the metadata, the progress row or this record has it.
    val cumulativePlatinum = existingMeta?.platinumEarned == true || progress?.completion == "PLATINUM" || r.platinumEarned
    // A stored first-played time is kept once positive. A stored 0 or missing metadata takes the
    // record's value.
    val firstPlayed = if ((existingMeta?.firstPlayedAt ?: 0L) > 0L) existingMeta!!.firstPlayedAt else r.firstPlayedAt
    // `recordVersion` is the snapshot version `sync` computed for this batch.
    dao.saveJourneyMeta(JourneyMetadataEntity(syncJourneyId,gameId,r.platform.name,r.accountId,firstPlayed,r.lastPlayedAt,r.playtimeMinutes,now,now,recordVersion,r.basePercent,r.overallPercent,r.dlcPercent,cumulativePlatinum,r.steamPerfect,r.progressSignals,r.dlcSet))

    // The record is saved last, linking its version and journey. Its stored fingerprint is what
    // the next run's retry check compares against.
    dao.saveRecord(PlatformRecordEntity(key,r.accountId,r.platform.name,r.platformGameId,r.title,r.edition,r.region,r.developer,r.publisher,r.releaseDate,r.sourceTimestamp,r.rawSourceVersion,fingerprint(r),versionId,syncJourneyId,now))
    return true
  }

  /** Syncs one account from its provider; other accounts are not touched. */
  suspend fun sync(accountId: String, mode: SyncMode): SyncRunResult = withContext(Dispatchers.IO) {
    // Wall-clock `clock()` stamps the rows; `nanoTime` is used only to measure the run's duration.
    val started = System.nanoTime()
    // An unknown account returns an error result without writing anything.
    val account = dao.account(accountId) ?: return@withContext SyncRunResult(mode,0,0,0,0,0,0,0,0,"Unknown account: $accountId")
    val adapter = providers[account.platform]
    val now = clock()
    // A missing checkpoint starts from an empty one; an incremental run without a full sync becomes a full run.
    val old = dao.checkpoint(accountId) ?: SyncCheckpointEntity(accountId)
    // An incremental request before any full sync has run (lastFullSync 0) is upgraded to FULL.
    val actualMode = if (mode == SyncMode.INCREMENTAL && old.lastFullSync == 0L) SyncMode.FULL else mode
    // SYNCING is written before fetching and outside the transaction; both exits of the try
    // overwrite it.
    dao.saveAccount(account.copy(connectionState = "SYNCING", lastAttemptedSyncAt = now)); dao.saveCheckpoint(old.copy(lastAttempted = now, freshness = "SYNCING"))
    // Declared outside the try so the failure result can report it; it stays 0 if validation
    // fails.
    var received = 0
    try {
      val batch = when {
        // Throwing here sends a missing or unready adapter to the catch, which classifies it as
        // OFFLINE.
        adapter == null || !adapter.transportReady -> throw IllegalArgumentException("No connected ${account.platform} transport")
        actualMode == SyncMode.FULL -> adapter.fetchFull(account)
        else -> adapter.fetchChanges(account, old.providerCursor.orEmpty())
      }
      // The batch must be complete and belong to this account, and every record must be valid.
      require(batch.complete) { "Provider returned partial/incomplete snapshot" }
      require(batch.accountId == accountId) { "ACCOUNT_MISMATCH: provider account differs" }
      batch.records.forEach {
        require(it.accountId == accountId) { "ACCOUNT_MISMATCH: record belongs to a different user" }
        require(compatible(account.platform, it.platform)) { "ACCOUNT_MISMATCH: incompatible platform" }
        // One bad record rejects the whole batch before any write; for example, a single
        // `progressPercent` of 101 stops everything.
        require(it.platformGameId.isNotBlank() && it.title.isNotBlank() && it.progressPercent in 0..100 && it.basePercent in 0..100 && it.dlcPercent in 0..100 && it.overallPercent in 0..100 && it.playtimeMinutes >= 0 && it.sourceTimestamp > 0) { "Invalid normalized record" }
      }
      received = batch.records.size
      // After validation every record's account is `accountId`, so records that share a key carry
      // the same platform game id within this batch.
      val grouped = batch.records.groupBy { identityKey(it.platform, it.accountId, it.platformGameId) }
      var matched = 0; var probable = 0; var unresolved = 0; var duplicatePrevented = 0; var conflicts = 0
      var changed = 0

      database.withTransaction {
        // Every record in this run shares one version, and it reaches the checkpoint only if the
        // transaction commits.
        val version = old.snapshotVersion + 1
        // `groupBy` keeps first-occurrence order, so records are processed in the provider's
        // order.
        grouped.forEach { entry ->
            val game = entry.value.first()
            // A group with more than one entry is skipped whole, so none of the duplicate-ID
            // records is matched or saved; duplicatePrevented counts only the extras, e.g. 3 entries add 2.
            if (entry.value.size > 1) {
                duplicatePrevented += entry.value.size - 1
                // Only the group's first record is used to key the conflict, so all copies share
                // one conflict row.
                conflict(
                    game,
                    IdentityConflictType.DUPLICATE_PLATFORM_RECORD,
                    IdentityConfidence.UNRESOLVED,
                    "Provider returned duplicate IDs in one batch",
                )
                conflicts += 1
                return@forEach
            }
            // Looks up what earlier runs stored for this key, to detect retries and stale data.
            val existing = dao.record(identityKey(game.platform, accountId, game.platformGameId))
            val fingerprint = fingerprint(game)
            // Same record already mapped to an active journey with unchanged data: nothing to do.
            val retry =
                existing != null && existing.journeyId != null && existing.fingerprint == fingerprint &&
                    dao.mapping(existing.recordId)?.active == true
            // An unchanged re-delivery is counted in duplicatePrevented, not in changed or matched.
            if (retry) {
                duplicatePrevented += 1
                return@forEach
            }
            // Only strictly older data is rejected; an equal timestamp goes on to matching.
            if (existing != null && game.sourceTimestamp < existing.lastSourceTimestamp) {
                conflict(
                    game,
                    IdentityConflictType.METADATA_CONFLICT,
                    IdentityConfidence.PROBABLE,
                    "Older provider record cannot overwrite trusted newer snapshot",
                )
                conflicts += 1
                return@forEach
            }
            // The audit row is written before the outcome is known, so it is kept even when
            // `saveMatched` later refuses the record.
            val decision = matcher.decide(game)
            audit(game, decision)
            // Non-matched records are still stored with their previous version and journey links.
            // Matched ones are saved inside `saveMatched` instead.
            if (decision.confidence != IdentityConfidence.MATCHED) {
                val key = identityKey(game.platform, game.accountId, game.platformGameId)
                dao.saveRecord(
                    PlatformRecordEntity(
                        key,
                        game.accountId,
                        game.platform.name,
                        game.platformGameId,
                        game.title,
                        game.edition,
                        game.region,
                        game.developer,
                        game.publisher,
                        game.releaseDate,
                        game.sourceTimestamp,
                        game.rawSourceVersion,
                        fingerprint,
                        existing?.versionId,
                        existing?.journeyId,
                        now,
                    ),
                )
            }
            when (decision.confidence) {
                IdentityConfidence.MATCHED -> {
                    // A false result is counted as a conflict; the conflict row itself, where one
                    // exists, was already written by `saveMatched`.
                    val saved = saveMatched(game, decision, now, version)
                    if (saved) {
                        changed += 1
                        matched += 1
                    } else {
                        conflicts += 1
                    }
                }
                IdentityConfidence.PROBABLE -> {
                    probable += 1
                    conflicts += 1
                    // The matcher's own conflict type is used when it gives one; otherwise
                    // AMBIGUOUS_IDENTITY.
                    conflict(
                        game,
                        decision.conflict ?: IdentityConflictType.AMBIGUOUS_IDENTITY,
                        decision.confidence,
                        decision.evidence,
                    )
                }
                IdentityConfidence.UNRESOLVED -> {
                    unresolved += 1
                    conflicts += 1
                    // Falls back to UNKNOWN_PLATFORM_RECORD when the matcher names no conflict
                    // type.
                    conflict(
                        game,
                        decision.conflict ?: IdentityConflictType.UNKNOWN_PLATFORM_RECORD,
                        decision.confidence,
                        decision.evidence,
                    )
                }
            }
        }
        // The checkpoint and account are marked fresh even when some games ended in conflicts;
        // lastFailure is cleared.
        dao.saveCheckpoint(
            old.copy(
                lastFullSync = if (actualMode == SyncMode.FULL) now else old.lastFullSync,
                lastIncrementalSync = if (actualMode == SyncMode.INCREMENTAL) now else old.lastIncrementalSync,
                providerCursor = batch.nextCursor ?: old.providerCursor,
                snapshotVersion = version,
                lastAttempted = now,
                lastFailure = null,
                freshness = JourneyFreshness.FRESH.name,
            ),
        )
        // Written inside the transaction, so account freshness and checkpoint advance together
        // with the record writes or not at all.
        dao.saveAccount(account.copy(connectionState = JourneyFreshness.FRESH.name, lastAttemptedSyncAt = now, lastSuccessfulSyncAt = now))
      }
      // The duration covers the fetch, validation and transaction together.
      val ms = (System.nanoTime() - started)/1_000_000
      // Metrics are raised only after the transaction has committed, so a failed run adds nothing
      // to them.
      _metrics.value = _metrics.value.copy(matchedCount=_metrics.value.matchedCount+matched, probableCount=_metrics.value.probableCount+probable, unresolvedCount=_metrics.value.unresolvedCount+unresolved, duplicatePreventedCount=_metrics.value.duplicatePreventedCount+duplicatePrevented, lastFullMillis=if(actualMode==SyncMode.FULL) ms else _metrics.value.lastFullMillis, lastIncrementalMillis=if(actualMode==SyncMode.INCREMENTAL) ms else _metrics.value.lastIncrementalMillis, changedRecordCount=_metrics.value.changedRecordCount+changed)
      SyncRunResult(actualMode,received,changed,matched,probable,unresolved,conflicts,duplicatePrevented,ms)
    } catch (cause: CancellationException) { throw cause }
    catch (failure: Exception) {
      // The message is cut to 200 characters before it is stored and returned.
      val failureMessage = failure.message?.take(200) ?: "Provider error"
      // Only a missing or unready transport counts as OFFLINE. Validation failures and matcher
      // exceptions give ERROR.
      val offline = failure is TransportUnavailable || adapter == null || !adapter.transportReady
      val freshness = if (offline) "OFFLINE" else "ERROR"
      // Only the attempt time, failure and freshness change, so the cursor and snapshot version
      // stay where the last success left them.
      dao.saveCheckpoint(old.copy(lastAttempted = now, lastFailure = failureMessage, freshness = freshness))
      dao.saveAccount(account.copy(connectionState=freshness, lastAttemptedSyncAt=now))
      // The mismatch is detected from the message text. Its id depends only on the account, so
      // repeated mismatches reuse one id.
      if (failureMessage.contains("ACCOUNT_MISMATCH")) dao.insertConflict(SyncConflictEntity(stableId("conflict","$accountId:ACCOUNT_MISMATCH"),"account:$accountId",accountId,"ACCOUNT_MISMATCH","UNRESOLVED","Provider/account boundary mismatch; dataset was rejected",createdAt=now))
      // Every count except `received` is reported as 0, matching the rolled-back writes.
      SyncRunResult(actualMode,received,0,0,0,0,0,0,(System.nanoTime()-started)/1_000_000,failureMessage)
    }
  }

  // Returns null when the journey, its version or its metadata is missing.
  suspend fun snapshot(journeyId: String): JourneySnapshot? = withContext(Dispatchers.IO) {
    val journey = database.dao().journeyNow(journeyId) ?: return@withContext null
    val v = dao.version(journey.versionId) ?: return@withContext null
    val meta = dao.journeyMeta(journeyId) ?: return@withContext null
    val account = dao.account(meta.accountId)
    val checkpoint = dao.checkpoint(meta.accountId)
    // The record key is rebuilt from the metadata's platform and the version's product id rather
    // than read from a stored link.
    val record = dao.record(identityKey(Platform.valueOf(meta.platform), meta.accountId, v.productId))
    val mapping = record?.let { dao.mapping(it.recordId) }
    // A missing or unreadable checkpoint freshness becomes OFFLINE. A FRESH value older than two
    // days (172,800,000 ms) becomes STALE; for example, a success three days ago reads as STALE. A
    // `lastSuccessfulSyncAt` of 0 never turns stale.
    val freshness = runCatching { JourneyFreshness.valueOf(checkpoint?.freshness ?: "OFFLINE") }.getOrDefault(JourneyFreshness.OFFLINE).let { f -> if (f == JourneyFreshness.FRESH && meta.lastSuccessfulSyncAt > 0 && clock() - meta.lastSuccessfulSyncAt > 2*24*60*60*1000L) JourneyFreshness.STALE else f }
    // Without a mapping, or with an unknown confidence name, the snapshot reports UNRESOLVED.
    val confidence = runCatching { IdentityConfidence.valueOf(mapping?.confidence ?: "UNRESOLVED") }.getOrDefault(IdentityConfidence.UNRESOLVED)
    // The open-conflict count is 0 when no record exists for the journey.
    JourneySnapshot(journeyId,meta.gameId,journey.versionId,Platform.valueOf(meta.platform),journey.percentage,CompletionState.valueOf(journey.completion),meta.playtimeMinutes,meta.progressSignals,meta.lastSuccessfulSyncAt,freshness,confidence,record?.let { dao.openConflictsForRecord(it.recordId) } ?: 0,meta.basePercent,meta.dlcPercent,meta.platinumEarned)
  }

  // Everything runs in one transaction. Returns false when the record is missing, when the chosen
  // game does not exist, or when a split finds no mapping.
  suspend fun correct(recordId: String, gameId: String?, lock: Boolean = true): Boolean = withContext(Dispatchers.IO) { database.withTransaction {
    val record = dao.record(recordId) ?: return@withTransaction false
    val mappingBefore = dao.mapping(recordId)
    if (gameId != null && dao.game(gameId) == null) return@withTransaction false
    val timestamp = clock()
    if (gameId != null) {
        // The id depends on platform, game, product, region and edition, so repeated corrections
        // to the same game reuse one version.
        val versionId = stableId("manual-version", "${record.platform}:$gameId:${record.platformGameId}:${record.region}:${record.edition}")
        if (dao.version(versionId) == null) {
            dao.addVersion(VersionEntity(versionId, gameId, record.platform, record.platformGameId))
            dao.saveVersionMeta(VersionMetadataEntity(versionId, record.edition, record.region, record.releaseDate))
        }
        // The record's own `versionId` is updated only inside this block, so a record without a
        // journey keeps its old version link.
        record.journeyId?.let { journeyId ->
            database.dao().journeyNow(journeyId)?.let { dao.updateJourney(it.copy(versionId = versionId)) }
            dao.journeyMeta(journeyId)?.let { dao.saveJourneyMeta(it.copy(gameId = gameId)) }
            dao.saveRecord(record.copy(versionId = versionId))
        }
        // Rewrites the mapping as active. `saveMatched` never overwrites an existing mapping, so
        // later syncs keep this choice.
        dao.saveMapping(IdentityMappingEntity(recordId, record.accountId, record.platform, record.platformGameId, gameId, versionId, "MANUAL_CONFIRMED", "MATCHED", lock, updatedAt = timestamp))
        dao.addAudit(IdentityAuditEntity(recordId = recordId, platform = record.platform, platformGameId = record.platformGameId, chosenGameId = gameId, chosenVersionId = versionId, matchMethod = "MANUAL_CONFIRMED", confidence = "MATCHED", evidenceSummary = "User explicitly confirmed canonical identity", manual = true, timestamp = timestamp, previousMappingId = mappingBefore?.mappingId))
        // Confirming an identity closes the record's conflicts, so `snapshot` then counts none for
        // it.
        dao.resolveRecordConflicts(recordId, timestamp)
    } else {
        // No game chosen: move the record to a provisional identity awaiting review.
        if (mappingBefore == null) return@withTransaction false
        // Both ids come from the record id alone, so splitting the same record again reuses the
        // same provisional game and version.
        val temporaryGameId = stableId("unresolved-game", recordId)
        val temporaryVersionId = stableId("unresolved-version", recordId)
        if (dao.game(temporaryGameId) == null) {
            dao.addGame(GameEntity(temporaryGameId, "${record.title} · Review identity", "unresolved:$temporaryGameId"))
            dao.upsertCanonical(CanonicalRegistryEntity(temporaryGameId, canonicalTitle(record.title), record.title))
        }
        if (dao.version(temporaryVersionId) == null) {
            dao.addVersion(VersionEntity(temporaryVersionId, temporaryGameId, record.platform, record.platformGameId))
            dao.saveVersionMeta(VersionMetadataEntity(temporaryVersionId, record.edition, record.region, record.releaseDate, "PROVISIONAL"))
        }
        record.journeyId?.let { journeyId ->
            if (dao.version(temporaryVersionId) != null) {
                database.dao().journeyNow(journeyId)?.let { dao.updateJourney(it.copy(versionId = temporaryVersionId)) }
                dao.journeyMeta(journeyId)?.let { dao.saveJourneyMeta(it.copy(gameId = temporaryGameId)) }
                dao.saveRecord(record.copy(versionId = temporaryVersionId))
            }
        }
        // The existing mapping is kept as a locked, inactive tombstone; its game and version ids
        // are not changed here.
        dao.saveMapping(mappingBefore.copy(lockedManual = true, active = false, updatedAt = timestamp))
        // No game or version is chosen; the previous mapping id links the audit row to the
        // tombstoned mapping.
        dao.addAudit(IdentityAuditEntity(recordId = recordId, platform = record.platform, platformGameId = record.platformGameId, chosenGameId = null, chosenVersionId = null, matchMethod = "MANUAL_SPLIT", confidence = "UNRESOLVED", evidenceSummary = "User removed incorrect mapping", manual = true, timestamp = timestamp, previousMappingId = mappingBefore.mappingId))
    }
    // Both confirmations and splits raise the same counter.
    _metrics.value = _metrics.value.copy(manualCorrectionCount = _metrics.value.manualCorrectionCount + 1)
    true
  } }
}
