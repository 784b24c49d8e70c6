/*
 * Resolves a normalized platform record to a canonical game and version as a MatchDecision with
 * confidence, reason code and conflict type. A stored mapping for the platform, account and
 * game-ID key is checked first and always wins. Without a curated known entry, only a single
 * non-demo version with that platform ID can match. Title hits only give PROBABLE. A curated entry
 * matches only when region and edition agree.
 */
package com.selmera.clean

class DeterministicIdentityMatcher(
    private val dao: IdentityDao,
    private val known: List<KnownPlatformIdentity> = emptyList(),
) {

    /**
     * Matches on platform and platform game ID only, so the account is ignored and the first of
     * any duplicates wins.
     */
    suspend fun knownFor(record: NormalizedPlatformGame): KnownPlatformIdentity? = known.firstOrNull {
        it.platform == record.platform && it.platformGameId == record.platformGameId
    }

    suspend fun decide(record: NormalizedPlatformGame): MatchDecision {
        val platformKey = identityKey(record.platform, record.accountId, record.platformGameId)
        val existing = dao.mapping(platformKey)
        // Any stored mapping ends the lookup: an inactive one yields UNRESOLVED and locked instead
        // of falling through to re-matching.
        if (existing != null) return if (!existing.active) MatchDecision(null, null, IdentityConfidence.UNRESOLVED, "MANUAL_SPLIT", "A manually removed mapping cannot be auto-restored", IdentityConflictType.UNKNOWN_PLATFORM_RECORD, locked = true)
        else if (existing.lockedManual) MatchDecision(existing.gameId, existing.versionId, IdentityConfidence.MATCHED, "MANUAL_LOCKED", "User confirmed and locked this mapping", locked = true)
        else MatchDecision(existing.gameId, existing.versionId, IdentityConfidence.MATCHED, "EXISTING_MAPPING", "Previously trusted platform ID ${record.platformGameId}")
        val verified = known.firstOrNull { it.platform == record.platform && it.platformGameId == record.platformGameId }
        if (verified == null) {
            val exactVersions = dao.versionsForPlatformId(record.platform.name, record.platformGameId)
            // A lone exact version is proof unless its product ID starts with demo:, in which case
            // the title check runs instead.
            if (exactVersions.size == 1 && !exactVersions.single().productId.startsWith("demo:")) {
                val version = exactVersions.single()
                return MatchDecision(version.gameId, version.id, IdentityConfidence.MATCHED, "EXACT_PLATFORM_ID", "Existing version has the exact platform product ID")
            }
            if (exactVersions.size > 1) return MatchDecision(null, null, IdentityConfidence.PROBABLE, "DUPLICATE_IDS", "Several versions share the same platform ID", IdentityConflictType.DUPLICATE_PLATFORM_RECORD)
            // A title match never gives MATCHED, only PROBABLE with an ambiguous-identity
            // conflict.
            val normalizedTitle = canonicalTitle(record.title)
            val candidates = dao.canonicalByTitle(normalizedTitle)
            return when {
                candidates.isNotEmpty() -> MatchDecision(null, null, IdentityConfidence.PROBABLE, "TITLE_METADATA_HINT", "Title matches but stable platform ID is unverified", IdentityConflictType.AMBIGUOUS_IDENTITY)
                else -> MatchDecision(null, null, IdentityConfidence.UNRESOLVED, "NO_PROOF", "No verified identifier or locked correction exists", IdentityConflictType.UNKNOWN_PLATFORM_RECORD)
            }
        }
        val game = dao.game(verified.canonicalGameId)
        // A missing game row is tolerated when the curated entry supplies a non-blank title.
        if (game == null && verified.canonicalTitle.isBlank()) {
            return MatchDecision(null, null, IdentityConfidence.UNRESOLVED, "INVALID_CATALOG", "Catalog has no verified title", IdentityConflictType.UNKNOWN_PLATFORM_RECORD)
        }
        // Built from platform, canonical game, platform ID, region and edition joined by colons.
        val versionId = stableId("version", "${record.platform}:${verified.canonicalGameId}:${record.platformGameId}:${record.region}:${record.edition}")
        // GLOBAL entries accept any region, e.g. catalog EU with record US gives REGION_MISMATCH,
        // but GLOBAL with US passes.
        if (verified.region != "GLOBAL" && verified.region != record.region) return MatchDecision(null, null, IdentityConfidence.PROBABLE, "REGION_MISMATCH", "Catalog region mismatch", IdentityConflictType.REGION_MISMATCH)
        // Case is ignored, so Deluxe matches DELUXE.
        if (!verified.edition.equals(record.edition, true)) return MatchDecision(null, null, IdentityConfidence.PROBABLE, "EDITION_MISMATCH", "Catalog edition mismatch", IdentityConflictType.VERSION_MISMATCH)
        return MatchDecision(verified.canonicalGameId, versionId, IdentityConfidence.MATCHED, "VERIFIED_PLATFORM_ID", "Curated exact platform ID and edition/region match")
    }
}
