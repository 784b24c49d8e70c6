/*
 * Pairs a warning's short and detailed text with type, sensitivity and required action; the expiry
 * step defaults to null, and confidence defaults to UNKNOWN.
 */
package com.selmera.clean

data class SafeWarning(
    val warningId: String,
    val type: WarningType,
    val safeText: String,
    val detailedText: String,
    val sensitivity: SpoilerSensitivity,
    val requiredAction: String,
    val expiresAfterStepId: String? = null,
    val verificationConfidence: SpoilerTrust = SpoilerTrust.UNKNOWN,
)
