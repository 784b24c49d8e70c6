/*
 * Room queries for spoiler rules stored per journey, with several versions per content item, and
 * for overrides that are looked up, replaced or deleted by key.
 */
package com.selmera.clean

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SpoilerDao {
    /**
     * Newest publishedAt comes first, so index 0 is the most recently published rule.
     */
    @Query("SELECT * FROM spoiler_rules_v6 WHERE journeyId=:journeyId ORDER BY publishedAt DESC")
    suspend fun rules(journeyId: String): List<SpoilerRuleRow>

    /**
     * Highest version comes first; an empty list means this content has no rule.
     */
    @Query("SELECT * FROM spoiler_rules_v6 WHERE journeyId=:journey AND contentId=:contentId ORDER BY version DESC")
    suspend fun ruleVersions(journey: String, contentId: String): List<SpoilerRuleRow>

    @Query("SELECT COUNT(*) FROM spoiler_rules_v6 WHERE journeyId=:journeyId")
    suspend fun rulesCount(journeyId: String): Int

    /**
     * REPLACE overwrites any conflicting row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun putRule(row: SpoilerRuleRow)

    @Query("SELECT * FROM spoiler_overrides_v6 WHERE key=:key")
    suspend fun override(key: String): SpoilerOverrideRow?

    @Query("SELECT * FROM spoiler_overrides_v6 WHERE journeyId=:journeyId")
    suspend fun overrides(journeyId: String): List<SpoilerOverrideRow>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun putOverride(row: SpoilerOverrideRow)

    @Query("DELETE FROM spoiler_overrides_v6 WHERE key=:key")
    suspend fun deleteOverride(key: String)
}
