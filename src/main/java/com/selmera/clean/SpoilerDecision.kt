package com.selmera.clean

/** The final decision shown to the UI. */
data class SpoilerDecision(
    val contentId: String,
    val visibility: RevealVisibility,
    val fields: FieldVisibility,
    val displayedTitle: String,
    val displayedDescription: String,
    val drawableAllowed: Boolean,
    val canManualReveal: Boolean,
    val autoRevealed: Boolean,
    val explanation: String
)
