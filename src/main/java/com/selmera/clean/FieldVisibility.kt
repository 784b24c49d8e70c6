/*
 * Gives each displayed field of an item its own visibility setting.
 */
package com.selmera.clean

/**
 * Only the image uses ArtworkProtection instead of RevealVisibility.
 */
data class FieldVisibility(
    val titleVisibility: RevealVisibility,
    val descriptionVisibility: RevealVisibility,
    val imageVisibility: ArtworkProtection,
    val metadataVisibility: RevealVisibility,
    val progressVisibility: RevealVisibility,
    val completionVisibility: RevealVisibility
)
