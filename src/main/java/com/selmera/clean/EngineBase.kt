/*
 * Holds one engine's health and diagnostic text as state flows that subclasses write and callers
 * only read. A simulated failure sets ERROR, and restore goes back to INITIALIZING and then reruns
 * initialize.
 */
package com.selmera.clean

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class EngineBase(override val key: String) : MonarchEngine {
    protected val mutableHealth = MutableStateFlow(EngineStatus.INITIALIZING)
    protected val mutableDiagnostic = MutableStateFlow("Waiting for initialization")
    override val health: StateFlow<EngineStatus> = mutableHealth.asStateFlow()
    override val diagnostic: StateFlow<String> = mutableDiagnostic.asStateFlow()
    /**
     * The two assignments are separate, so a collector may briefly see the new status alongside
     * the old text.
     */
    protected fun mark(state: EngineStatus, details: String) { mutableHealth.value = state; mutableDiagnostic.value = details }
    override fun simulateFailure() = mark(EngineStatus.ERROR, "Simulated failure; local fallback active")
    override suspend fun restore() { mark(EngineStatus.INITIALIZING, "Restoring"); initialize() }
}
