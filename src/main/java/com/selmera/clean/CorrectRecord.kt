package com.selmera.clean

/**
 * Returns false without writing anything when the record is missing, when gameId names no existing
 * game, or when gameId is null and the record has no mapping yet; otherwise bumps
 * manualCorrectionCount and returns true.
 */
internal suspend fun IdentitySyncRepository.correctRecord(
    recordId: String,
    gameId: String?,
    lock: Boolean
): Boolean {
    val record = dao.record(recordId) ?: return false
    val mappingBefore = dao.mapping(recordId)
    if (gameId != null && dao.game(gameId) == null) return false
    val timestamp = clock()
    if (gameId != null) {
        // The id is built from platform, game, platform game id, region and edition, so repeating
        // the same confirmation reuses one version instead of adding duplicates.
        val versionId = stableId("manual-version", "${record.platform}:$gameId:${record.platformGameId}:${record.region}:${record.edition}")
        if (dao.version(versionId) == null) {
            dao.addVersion(VersionEntity(versionId, gameId, record.platform, record.platformGameId))
            dao.saveVersionMeta(VersionMetadataEntity(versionId, record.edition, record.region, record.releaseDate))
        }
        // The journey and the record's resolved version are repointed only when the record has a
        // journeyId; the mapping and audit below are written either way.
        record.journeyId?.let { journeyId ->
            database.dao().journeyNow(journeyId)?.let { dao.updateJourney(it.copy(platformVersionId = versionId)) }
            dao.journeyMeta(journeyId)?.let { dao.saveJourneyMeta(it.copy(gameId = gameId)) }
            dao.saveRecord(record.copy(resolvedPlatformVersionId = versionId))
        }
        dao.saveMapping(IdentityMappingEntity(recordId, record.accountId, record.platform, record.platformGameId, gameId, versionId, "MANUAL_CONFIRMED", "MATCHED", lock, updatedAt = timestamp))
        // previousMappingId links this audit entry to the mapping it replaces, or is null on a
        // first mapping.
        dao.addAudit(IdentityAuditEntity(puuid = recordId, platform = record.platform, platformGameId = record.platformGameId, selectedCanonicalGameId = gameId, selectedPlatformVersionId = versionId, action = "MANUAL_CONFIRMED", resolutionStatus = "MATCHED", reason = "User explicitly confirmed canonical identity", manual = true, createdAt = timestamp, previousMappingId = mappingBefore?.mappingId))
        dao.resolveRecordConflicts(recordId, timestamp)
    } else {
        // No game chosen: move the record to a provisional identity awaiting review.
        if (mappingBefore == null) return false
        // Both temporary ids derive only from recordId, so repeated splits of one record land on
        // the same provisional game and version.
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
                database.dao().journeyNow(journeyId)?.let { dao.updateJourney(it.copy(platformVersionId = temporaryVersionId)) }
                dao.journeyMeta(journeyId)?.let { dao.saveJourneyMeta(it.copy(gameId = temporaryGameId)) }
                dao.saveRecord(record.copy(resolvedPlatformVersionId = temporaryVersionId))
            }
        }
        // The existing mapping is kept but locked and taken out of review; its game and version
        // ids are not changed here.
        dao.saveMapping(mappingBefore.copy(manualLocked = true, reviewRequired = false, updatedAt = timestamp))
        dao.addAudit(IdentityAuditEntity(puuid = recordId, platform = record.platform, platformGameId = record.platformGameId, selectedCanonicalGameId = null, selectedPlatformVersionId = null, action = "MANUAL_SPLIT", resolutionStatus = "UNRESOLVED", reason = "User removed incorrect mapping", manual = true, createdAt = timestamp, previousMappingId = mappingBefore.mappingId))
    }
    _metrics.value = _metrics.value.copy(manualCorrectionCount = _metrics.value.manualCorrectionCount + 1)
    return true
}
