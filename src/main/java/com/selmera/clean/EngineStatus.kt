/*
 * Lists the lifecycle states an engine's health flow can hold.
 */
package com.selmera.clean

enum class EngineStatus { INITIALIZING, READY, DEGRADED, OFFLINE, ERROR }
