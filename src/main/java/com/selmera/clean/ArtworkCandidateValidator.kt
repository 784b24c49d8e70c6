/*
 * Judges whether a media asset may fill an artwork slot for a game and version, and ranks assets
 * per slot. isEligible applies hard gates on identity, health, size and quality, plus a
 * slot-specific width/height ratio. slotScore sums source, official, quality and aspect bonuses,
 * and replacementAllowed combines both.
 */
package com.selmera.clean

/** Runtime eligibility and slot scoring. */
class ArtworkCandidateValidator {
    fun isEligible(candidate: MediaAssetEntity, gameId: String, versionId: String?, slot: ArtworkSlot): Boolean {
        if (candidate.gameId != gameId || candidate.versionId != versionId) return false
        if (candidate.identityConfidence != "MATCHED") return false
        if (candidate.healthState != "HEALTHY") return false
        if (candidate.width < 280 || candidate.height < 240 || candidate.qualityScore < 55) return false
        // Example: 600x900 gives 0.667, which only PRIMARY_COVER accepts.
        val ratio = candidate.width.toDouble() / candidate.height.toDouble()
        return when (slot) {
            ArtworkSlot.PRIMARY_COVER -> ratio in 0.47..1.04
            ArtworkSlot.SHOWCASE_FLIP,
            ArtworkSlot.AMBIENT_BACKGROUND,
            ArtworkSlot.TROPHY_BACKGROUND -> ratio in 1.30..3.10
        }
    }

    fun slotScore(candidate: MediaAssetEntity, slot: ArtworkSlot): Int {
        if (candidate.identityConfidence != "MATCHED") return -10_000
        val target = if (slot == ArtworkSlot.PRIMARY_COVER) 2.0 / 3.0 else 16.0 / 9.0
        // A cover asset with aspectRatio 0.6 is 10% off 2/3, giving 0.9*18 = 16.
        val closeness = ((1.0 - kotlin.math.abs(candidate.aspectRatio - target) / target).coerceIn(0.0, 1.0) * 18).toInt()
        val source = when (candidate.sourceType) {
            "OWNER_APPROVED_PROMO" -> 42
            "STEAM_PLATFORM_CURATED" -> 42
            "MANUAL" -> 30
            else -> 0
        }
        val approval = if (candidate.official) 20 else 0
        // Keeps every matched score far above the -10,000 given to unmatched assets.
        val matched = 10_000
        return matched + source + approval + candidate.qualityScore + closeness
    }

    fun replacementAllowed(current: MediaAssetEntity?, candidate: MediaAssetEntity, gameId: String, versionId: String?, slot: ArtworkSlot): Boolean {
        if (!isEligible(candidate, gameId, versionId, slot)) return false
        if (current == null || current.healthState != "HEALTHY") return true
        if (candidate.assetId == current.assetId) return false
        // A healthy current asset is only displaced by a candidate scoring at least 12 higher.
        return slotScore(candidate, slot) >= slotScore(current, slot) + 12
    }
}
