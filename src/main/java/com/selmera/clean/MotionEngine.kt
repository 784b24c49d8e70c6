/*
 * Engine that loads a MotionConfig from its provider in initialize() and then answers duration
 * queries from it. Until initialize() runs, config keeps the MotionConfig defaults.
 */
package com.selmera.clean

class MotionEngine(
    private val configProvider: MotionConfigProvider = LocalMotionConfigProvider(),
) : EngineBase("Motion") {
    var config: MotionConfig = MotionConfig()
        private set

    /**
     * The config is replaced before READY is marked, so if get() throws, the status is never
     * marked.
     */
    override suspend fun initialize() {
        config = configProvider.get()
        mark(
            EngineStatus.READY,
            "Local motion tokens; reduced-motion option; no network dependency",
        )
    }

    /**
     * reduced replaces config.reducedMotion for this call only; without it the stored preference
     * holds.
     */
    fun duration(category: MotionCategory, reduced: Boolean = config.reducedMotion): Int =
        config.copy(reducedMotion = reduced).duration(category)
}
