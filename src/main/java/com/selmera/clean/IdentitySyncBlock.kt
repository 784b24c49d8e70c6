package com.selmera.clean

import kotlin.jvm.internal.Ref

private class IdentitySyncBlock(
    private val account: PlatformAccountEntity,
    private val old: SyncCheckpointEntity,
    private val batch: ProviderBatch,
    private val groups: Map<String, List<NormalizedPlatformGame>>,
    private val now: Long,
    private val mode: SyncMode,
    private val matched: Ref.IntRef,
    private val changed: Ref.IntRef,
    private val unresolved: Ref.IntRef,
    private val dup: Ref.IntRef,
    private val probable: Ref.IntRef,
    private val countConflicts: Ref.IntRef,
    private val repository: IdentitySyncRepository,
    private val accountId: String,
) {
    suspend operator fun invoke() {
        // Every checkpoint written by this run gets the same version, one above the previous
        // checkpoint's, even if no game changed.
        val version = old.snapshotVersion + 1
        groups.forEach { entry ->
            val game = entry.value.first()
            // A group with more than one entry is skipped whole, so none of the duplicate-ID
            // records is matched or saved; dup counts only the extras, e.g. 3 entries add 2.
            if (entry.value.size > 1) {
                dup.element += entry.value.size - 1
                repository.conflict(
                    game,
                    IdentityConflictType.DUPLICATE_PLATFORM_RECORD,
                    IdentityConfidence.UNRESOLVED,
                    "Provider returned duplicate IDs in one batch",
                )
                countConflicts.element += 1
                return@forEach
            }
            val dao = repository.dao
            // The lookup key uses this block's accountId, while the record saved below is keyed by
            // game.accountId.
            val existing = dao.record(identityKey(game.platform, accountId, game.platformGameId))
            val fingerprint = repository.fingerprint(game)
            // Same record already mapped to an active journey with unchanged data: nothing to do.
            val retry =
                existing != null && existing.journeyId != null && existing.fingerprint == fingerprint &&
                    dao.mapping(existing.recordId)?.active == true
            // An unchanged re-delivery is counted in dup, not in changed or matched.
            if (retry) {
                dup.element += 1
                return@forEach
            }
            // A record strictly older than the stored one is refused; an equal timestamp still
            // goes on to matching.
            if (existing != null && game.sourceTimestamp < existing.lastSourceTimestamp) {
                repository.conflict(
                    game,
                    IdentityConflictType.METADATA_CONFLICT,
                    IdentityConfidence.PROBABLE,
                    "Older provider record cannot overwrite trusted newer snapshot",
                )
                countConflicts.element += 1
                return@forEach
            }
            val decision = repository.matcher.decide(game)
            repository.audit(game, decision)
            // Non-matched records are stored as they are, keeping any earlier version and journey
            // link, so a later sync can compare against them.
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
                    val saved = repository.saveMatched(game, decision, now, version)
                    if (saved) {
                        changed.element += 1
                        matched.element += 1
                    } else {
                        countConflicts.element += 1
                    }
                }
                IdentityConfidence.PROBABLE -> {
                    probable.element += 1
                    countConflicts.element += 1
                    repository.conflict(
                        game,
                        decision.conflict ?: IdentityConflictType.AMBIGUOUS_IDENTITY,
                        decision.confidence,
                        decision.evidence,
                    )
                }
                IdentityConfidence.UNRESOLVED -> {
                    unresolved.element += 1
                    countConflicts.element += 1
                    repository.conflict(
                        game,
                        decision.conflict ?: IdentityConflictType.UNKNOWN_PLATFORM_RECORD,
                        decision.confidence,
                        decision.evidence,
                    )
                }
            }
        }
        // The checkpoint and account are marked fresh even when some games ended in conflicts;
        // errorMessage is cleared.
        val dao = repository.dao
        dao.saveCheckpoint(
            old.copy(
                lastFullSync = if (mode == SyncMode.FULL) now else old.lastFullSync,
                lastIncrementalSync = if (mode == SyncMode.INCREMENTAL) now else old.lastIncrementalSync,
                providerCursor = batch.nextCursor ?: old.providerCursor,
                snapshotVersion = version,
                syncedAt = now,
                errorMessage = null,
                freshness = JourneyFreshness.FRESH.name,
            ),
        )
        dao.saveAccount(account.copy(freshness = JourneyFreshness.FRESH.name, syncedAt = now, snapshotAt = now))
    }
}
