/*
 * Carries an engine name with its last trusted state and update time.
 */
package com.selmera.clean

data class EngineRecordEntity(val name: String, val lastTrustedState: String, val updatedAt: Long)
