/*
 * Plain value record describing one revealable item and its visibility settings.
 */
package com.selmera.clean

/**
 * Only id, title and visibility lack defaults; level starts as HIGH.
 */
data class RevealEntity(
    val id: String,
    val title: String,
    val visibility: String,
    val overrideVisible: Boolean = false,
    val level: String = "HIGH",
    val storyRef: String? = null,
    val hiddenTrophy: Boolean = false
)
