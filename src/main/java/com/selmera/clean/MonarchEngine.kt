/*
 * Contract for a keyed engine exposing observable health and diagnostic text, plus lifecycle
 * calls.
 */
package com.selmera.clean

import kotlinx.coroutines.flow.StateFlow

interface MonarchEngine {
    val key: String
    val health: StateFlow<EngineStatus>
    val diagnostic: StateFlow<String>
    suspend fun initialize()
    suspend fun restore()
    fun simulateFailure()
}
