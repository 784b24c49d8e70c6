/*
 * Decides whether spoiler content may be shown. A decision first clears the progress's
 * engineHealthy flag when this engine is in ERROR. It then asks the optional rule repository, and
 * only when that gives no answer evaluates the built-in policy against a major-story placeholder.
 * Manual overrides are stored through SpoilerRepository.
 */
package com.selmera.clean

class SpoilerRevealEngine(
    private val repository: SpoilerRepository,
    private val trustedRules: SpoilerRevealRepository? = null
) : EngineBase("Spoiler / Reveal") {
    val policy = SpoilerPolicy()

    override suspend fun initialize() {
        mark(EngineStatus.READY,"Conservative local policy with persistent manual overrides")
    }

    /**
     * A manual override wins; otherwise the stored name is parsed, and a name that matches no enum
     * value becomes HIDDEN.
     */
    fun visibility(item: RevealView): RevealVisibility = if (item.overrideVisible) RevealVisibility.VISIBLE else runCatching { RevealVisibility.valueOf(item.visibility) }.getOrDefault(RevealVisibility.HIDDEN)

    suspend fun override(item: String, visible: Boolean) = repository.reveal(item, visible)

    suspend fun decision(journey: String, id: String, progress: TrustedRevealProgress): SpoilerDecision {
        val safeProgress = progress.copy(engineHealthy = progress.engineHealthy && health.value != EngineStatus.ERROR)
        trustedRules?.decision(journey, id, safeProgress)?.let { return it }

        // Without a trusted rule, fall back to treating the content as a protected major story spoiler
        return policy.evaluate(
            SpoilerMetadata(
                contentId = id,
                contentType = SpoilerContentType.DESCRIPTION,
                sensitivity = SpoilerSensitivity.MAJOR_STORY,
                safeTitle = "Protected content"
            ),
            safeProgress
        )
    }
}
