/*
 * Stores per-game artwork selections in the database, seeds them from the adapter, and picks the
 * asset to show for a request. Resolution walks a fixed list of selection keys and returns the
 * first asset the validator accepts. If a selection's own asset fails, its last-known-good asset
 * is tried next. Approval, cropping and unlocking each read and rewrite one selection inside a
 * transaction. A user lock, set by manual approval or cropping, blocks automatic approvals until
 * unlock clears it.
 */
package com.selmera.clean

import androidx.room.withTransaction

class CuratedSelectionStore(
    private val db: MonarchDatabase,
    private val adapter: CuratedMediaSourceAdapter = BundledCuratedMediaAdapter(),
    private val validator: ArtworkCandidateValidator = ArtworkCandidateValidator()
) {
    private val dao = db.dao()

    suspend fun ensureSeeded() {
        // All three inserts share one transaction, so an exception in any of them rolls back the
        // whole seed.
        db.withTransaction {
            dao.insertMediaAssets(adapter.approvedAssets())
            dao.insertMediaVariants(adapter.approvedVariants())
            dao.insertMediaSelections(adapter.initialSelections())
        }
    }

    suspend fun resolve(
        request: ArtworkResolutionRequest
    ): Pair<MediaAssetEntity?, MediaSelectionEntity?> {
        // Version-specific selection first, then the game-wide one; trophy backgrounds
        // additionally fall back to ambient and showcase selections.
        val candidates = buildList {
            add(dao.mediaSelection(selectionKey(request.gameId, request.versionId, request.slot)))
            add(dao.mediaSelection(selectionKey(request.gameId, null, request.slot)))
            if (request.slot == ArtworkSlot.TROPHY_BACKGROUND) {
                add(dao.mediaSelection(selectionKey(request.gameId, request.versionId, ArtworkSlot.AMBIENT_BACKGROUND)))
                add(dao.mediaSelection(selectionKey(request.gameId, null, ArtworkSlot.AMBIENT_BACKGROUND)))
                add(dao.mediaSelection(selectionKey(request.gameId, null, ArtworkSlot.SHOWCASE_FLIP)))
            }
        }.filterNotNull()
        for (selection in candidates) {
            // A game-wide selection, or one for a different version, is checked with a null
            // version. For example, request version "v2" with selection version null gives null.
            val selectionVersion = selection.versionId.takeIf { it == request.versionId }
            val selectedAsset = dao.mediaAsset(selection.assetId)
            // Every trophy-background candidate is checked against the ambient-background slot,
            // including the trophy-specific selections.
            val slot = if (request.slot == ArtworkSlot.TROPHY_BACKGROUND)
                ArtworkSlot.AMBIENT_BACKGROUND else request.slot
            if (selectedAsset != null && validator.isEligible(
                    selectedAsset, request.gameId, selectionVersion, slot)
            ) return selectedAsset to selection
            // The fallback is tried only when the selected asset is missing or ineligible.
            val fallback = selection.lastKnownGoodAssetId
                ?.let { dao.mediaAsset(it) }
            if (fallback != null && validator.isEligible(
                    fallback, request.gameId, selectionVersion, slot)
            ) return fallback to selection
        }
        // This is reached when no selection exists or none yields an eligible asset.
        return null to null
    }

    suspend fun approve(
        gameId: String,
        versionId: String?,
        slot: ArtworkSlot,
        candidateId: String,
        manual: Boolean = false,
        focalX: Double = 0.5,
        focalY: Double = 0.5
    ): Boolean = db.withTransaction {
        // Each rejection returns false without writing anything.
        val candidate = dao.mediaAsset(candidateId) ?: return@withTransaction false
        if (!validator.isEligible(candidate, gameId, versionId, slot)) return@withTransaction false
        val key = selectionKey(gameId, versionId, slot)
        val existing = dao.mediaSelection(key)
        // A manual approval skips both the lock check and the replacement rule.
        if (existing?.lockedByUser == true && !manual) return@withTransaction false
        val currentAsset = existing?.assetId?.let { dao.mediaAsset(it) }
        if (!manual && !validator.replacementAllowed(
                currentAsset, candidate, gameId, versionId, slot)
        ) return@withTransaction false
        // The previous asset becomes last-known-good only if its health is "HEALTHY"; otherwise
        // the candidate is used. The manifest version rises only when the asset changes: existing
        // 3 with the same asset stays 3, a different asset gives 4, and no prior selection gives
        // 1. Focal points are clamped to 0..1, and the crop is carried over or defaults to the
        // full frame.
        dao.saveMediaSelection(MediaSelectionEntity(
            selectionKey = key,
            gameId = gameId,
            versionId = versionId,
            slot = slot.name,
            assetId = candidate.assetId,
            lastKnownGoodAssetId = currentAsset
                ?.takeIf { it.healthState == "HEALTHY" }
                ?.assetId ?: candidate.assetId,
            manifestVersion = (existing?.manifestVersion ?: 0) +
                if (existing?.assetId == candidate.assetId) 0 else 1,
            updatedAt = System.currentTimeMillis(),
            lockedByUser = manual,
            manualOverrideAt = if (manual) System.currentTimeMillis() else 0,
            focalX = focalX.coerceIn(0.0, 1.0), focalY = focalY.coerceIn(0.0, 1.0),
            cropX = existing?.cropX ?: 0.0, cropY = existing?.cropY ?: 0.0,
            cropWidth = existing?.cropWidth ?: 1.0, cropHeight = existing?.cropHeight ?: 1.0
        ))
        true
    }

    suspend fun manualCrop(
        key: String,
        x: Double,
        y: Double,
        width: Double,
        height: Double
    ) {
        db.withTransaction {
            val selection = dao.mediaSelection(key) ?: return@withTransaction
            // Invalid rectangles are silently ignored. The 0.00001 slack tolerates rounding, so
            // x=0.25 with width=0.75 passes.
            if (x !in 0.0..1.0 || y !in 0.0..1.0 || width <= 0 || height <= 0
                || x + width > 1.00001 || y + height > 1.00001
            ) return@withTransaction
            // The version rises only for a real change, but the lock and override time are set on
            // every valid call.
            val changed = selection.cropX != x || selection.cropY != y
                || selection.cropWidth != width || selection.cropHeight != height
            dao.saveMediaSelection(selection.copy(
                cropX = x, cropY = y, cropWidth = width, cropHeight = height,
                manifestVersion = selection.manifestVersion + if (changed) 1 else 0,
                lockedByUser = true,
                manualOverrideAt = System.currentTimeMillis()
            ))
        }
    }

    suspend fun unlock(key: String) {
        db.withTransaction {
            val selection = dao.mediaSelection(key) ?: return@withTransaction
            // Only the lock and override time are cleared; the asset, crop and focal point stay as
            // they were.
            dao.saveMediaSelection(selection.copy(
                lockedByUser = false,
                manualOverrideAt = 0
            ))
        }
    }

    /**
     * These are direct reads through the DAO.
     */
    suspend fun findAsset(id: String) = dao.mediaAsset(id)
    suspend fun selections(gameId: String) = dao.mediaSelections(gameId)
    suspend fun variants(assetId: String) = dao.mediaVariants(assetId)
}
