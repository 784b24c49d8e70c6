/*
 * Keeps versioned spoiler rules in Room and tracks reveal overrides, either as table rows for
 * PERSISTENT reveals or in an in-memory map for other scopes. publish validates metadata, then
 * inside one transaction rejects versions that are not newer and changes that weaken protection
 * without stronger evidence. decision loads the first usable rule or a maximally protective
 * fallback, consumes any override and hands both to policy. Overrides expire lazily when read, and
 * onProcessDeath drops the in-memory ones.
 */
package com.selmera.clean

import androidx.room.withTransaction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SpoilerRevealRepository(
    private val db: MonarchDatabase,
    val policy: SpoilerPolicy = SpoilerPolicy(),
    private val clock: () -> Long = { System.currentTimeMillis() }
) {
    private val dao = db.spoilerDao()
    // Holds only non-PERSISTENT reveals, so they are lost on onProcessDeath or with a new
    // repository instance.
    private val temporary = java.util.concurrent.ConcurrentHashMap<String, RevealOverride>()

    // Journey "a" and id "b" give "a::b"; the override table uses the same key, which lets hide
    // clear both stores with one key.
    private fun key(journey: String, id: String) = "$journey::$id"

    // The version suffix gives each published version its own row, e.g. "a::b::v3".
    private fun ruleKey(journey: String, id: String, version: Int) = "$journey::$id::v$version"

    // A row counts only if it is flagged verified, decodes without throwing, names the same
    // content id and has VERIFIED or HIGH confidence; otherwise null, so callers skip it.
    private fun storedMeta(row: SpoilerRuleRow, id: String): SpoilerMetadata? {
        if (!row.verified) return null
        return runCatching { SpoilerMetadataCodec.decode(row.payload) }
            .getOrNull()
            ?.takeIf {
                it.contentId == id &&
                    it.confidence in setOf(SpoilerTrust.VERIFIED, SpoilerTrust.HIGH)
            }
    }

    suspend fun publish(journey: String, meta: SpoilerMetadata, version: Int): Boolean =
        withContext(Dispatchers.IO) {
            if (meta.contentId.isBlank() ||
                version < 1 ||
                meta.confidence !in setOf(SpoilerTrust.VERIFIED, SpoilerTrust.HIGH) ||
                meta.safeTitle.isBlank() ||
                meta.actualTitle.isBlank() ||
                meta.evidenceReferences.isEmpty()
            ) {
                return@withContext false
            }

            db.withTransaction {
                val versions = dao.ruleVersions(journey, meta.contentId)
                // Versions must strictly increase: with version 3 stored, publishing 2 or 3 fails
                // and 4 can pass.
                if (versions.any { it.version >= version }) return@withTransaction false

                // Weakening the last verified rule requires verified confidence and at least two references
                val previous = versions.firstNotNullOfOrNull { storedMeta(it, meta.contentId) }
                if (previous != null) {
                    // Example: previous revealsBoss true and new false counts as weakening; then
                    // HIGH confidence with three references is still rejected.
                    val weakens =
                        meta.sensitivity < previous.sensitivity ||
                            previous.revealsEnding && !meta.revealsEnding ||
                            previous.revealsBoss && !meta.revealsBoss ||
                            previous.spoilerArtwork && !meta.spoilerArtwork
                    if (weakens &&
                        (
                            meta.confidence != SpoilerTrust.VERIFIED ||
                                meta.evidenceReferences.size < 2
                            )
                    ) {
                        return@withTransaction false
                    }
                }

                // The version check and this insert run in the same transaction, so they commit
                // together.
                dao.putRule(
                    SpoilerRuleRow(
                        key = ruleKey(journey, meta.contentId, version),
                        journeyId = journey,
                        contentId = meta.contentId,
                        version = version,
                        payload = SpoilerMetadataCodec.encode(meta),
                        verified = true,
                        publishedAt = clock()
                    )
                )
                true
            }
        }

    suspend fun rule(journey: String, id: String): SpoilerMetadata? =
        dao.ruleVersions(journey, id).firstNotNullOfOrNull { storedMeta(it, id) }

    suspend fun all(journey: String): List<SpoilerMetadata> =
        dao.rules(journey).mapNotNull { rule(journey, it.contentId) }

    suspend fun reveal(
        journey: String,
        meta: SpoilerMetadata,
        scope: RevealScope,
        confirmMajor: Boolean = false,
        expiresAt: Long? = null
    ): Boolean = withContext(Dispatchers.IO) {
        if (!meta.manualRevealAllowed) return@withContext false
        // Relies on the enum ordering, so HIGH and every level above it need explicit
        // confirmation.
        if (meta.sensitivity >= SpoilerSensitivity.HIGH && !confirmMajor) return@withContext false
        val value = RevealOverride(meta.contentId, scope, clock(), expiresAt)
        val key = key(journey, meta.contentId)
        // PERSISTENT reveals go to the table; ONE_TIME and any other scope go to the map.
        if (scope == RevealScope.PERSISTENT) {
            db.withTransaction {
                dao.putOverride(
                    SpoilerOverrideRow(
                        key,
                        journey,
                        meta.contentId,
                        scope.name,
                        value.revealedAt,
                        expiresAt,
                        value.reason
                    )
                )
            }
        } else {
            temporary[key] = value
        }
        true
    }

    suspend fun hide(journey: String, id: String) {
        withContext(Dispatchers.IO) {
            // Both stores are cleared because the scope of the existing override is not known
            // here.
            temporary.remove(key(journey, id))
            dao.deleteOverride(key(journey, id))
        }
    }

    suspend fun override(journey: String, id: String): RevealOverride? {
        val key = key(journey, id)
        // The map is checked first, so a temporary override shadows a stored one; stored rows
        // whose scope name is not PERSISTENT are ignored.
        val value = temporary[key]
            ?: dao.override(key)?.takeIf { it.scope == RevealScope.PERSISTENT.name }
                ?.let { row ->
                    RevealOverride(
                        row.contentId,
                        RevealScope.PERSISTENT,
                        row.revealedAt,
                        row.expiresAt,
                        row.reason
                    )
                }
        // Expiry is checked on read: an expiresAt equal to now already counts as expired and
        // removes the entry from both stores.
        if (value?.expiresAt != null && value.expiresAt <= clock()) {
            hide(journey, id)
            return null
        }
        return value
    }

    suspend fun consume(journey: String, id: String): RevealOverride? =
        override(journey, id)?.also {
            // A ONE_TIME override is removed after its first read, so the next consume returns
            // null.
            if (it.scope == RevealScope.ONE_TIME) temporary.remove(key(journey, id))
        }

    suspend fun decision(
        journey: String,
        id: String,
        progress: TrustedRevealProgress
    ): SpoilerDecision {
        // Without a verified rule the content is treated as a major story spoiler
        val metadata = rule(journey, id) ?: SpoilerMetadata(
            contentId = id,
            contentType = SpoilerContentType.DESCRIPTION,
            sensitivity = SpoilerSensitivity.MAJOR_STORY,
            safeTitle = "Protected content",
            safeSummaryText = "Content could not be verified",
            actualTitle = "Protected content",
            actualDescription = "",
            manualRevealAllowed = true,
            revealsEnding = true,
            revealsBoss = true
        )
        // Consuming here means a single decision call spends a ONE_TIME reveal.
        val revealed = consume(journey, id) != null
        return policy.evaluate(metadata, progress, revealed)
    }

    // Gives the version of the first usable row in DAO order, which is not necessarily the highest
    // number.
    suspend fun lastKnownGoodVersion(journey: String, id: String): Int? =
        dao.ruleVersions(journey, id)
            .firstOrNull { storedMeta(it, id) != null }
            ?.version

    fun onProcessDeath() {
        temporary.clear()
    }
}
