/*
 * Mirrors one row of the home_trophy_unlock_v7 table, with one property per column, nullable
 * exactly where the column allows NULL.
 */
package com.selmera.clean

data class HomeTrophyUnlockRow(
    val id: String,
    val gameId: String,
    val versionId: String,
    val platform: String,
    val title: String,
    val earnedAt: Long,
    val trophyType: String?,
    val rarity: String?,
    val iconDrawable: String?,
    val spoilerRuleId: String?,
    val spoilerSafe: Boolean,
    val sourceVerified: Boolean,
)
