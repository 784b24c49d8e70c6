package com.selmera.clean

/** Card model surfaced on the Home dashboard. */
data class HomeTrophyCard(
    val id: String,
    val title: String,
    val gameName: String,
    val platform: String,
    val unlockedAt: Long,
    val trophyType: String?,
    val rarity: String?,
    val iconName: String?,
    val `protected`: Boolean,
)
