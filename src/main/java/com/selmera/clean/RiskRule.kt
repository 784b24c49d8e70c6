/*
 * Value describing one risk rule; only id, claimKey and explanation must be given, and the rest
 * default to UNKNOWN, no recoveries, false, null or a generic safeText.
 */
package com.selmera.clean

data class RiskRule(
    val id: String,
    val claimKey: String?,
    val explanation: String,
    val missable: MissableClassification = MissableClassification.UNKNOWN,
    val recoveries: Set<RecoveryRoute> = emptySet(),
    val gate: Boolean = false,
    val safeText: String = "Important task before continuing.",
    val availabilityEndsAt: Int? = null,
    val progressionCanRemove: Boolean = false,
    val sameRunRecoveryChecked: Boolean = false,
    val allRunRecoveryChecked: Boolean = false
)
