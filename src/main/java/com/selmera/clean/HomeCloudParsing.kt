/*
 * Turns four JSON arrays of Steam and PlayStation rows into a HomeCloudSnapshot of titles, the ten
 * newest unlocks and a set of PlayStation title ids. Titles are built first and then indexed by
 * platform and id, so the unlock rows can be labelled with game names. Rows that are not JSON
 * objects, or that lack an id or name, are skipped instead of failing the parse.
 */
package com.selmera.clean

import java.time.Instant
import java.time.ZoneOffset
import org.json.JSONArray

object HomeCloudParsing {
    fun parse(
        steam: JSONArray,
        psn: JSONArray,
        achievements: JSONArray,
        trophies: JSONArray,
        approvedPsnArt: Map<String, ApprovedPsnIgdbArt> = emptyMap()
    ): HomeCloudSnapshot {
        val titles = buildList {
        for (index in 0 until steam.length()) {
            val row = steam.optJSONObject(index) ?: continue
            val id = row.optInt("app_id", 0)
            val name = row.optString("name").trim()
            if (id <= 0 || name.isEmpty()) continue
            // last_played_at is read as seconds and turned into milliseconds: 1700000000 becomes
            // 1700000000000. Zero or an absent value gives null.
            val lastPlayedAt = row.optLong("last_played_at", 0).takeIf { it > 0 }?.times(1000)
            // art uses the verified portrait only if it is https; otherwise a CDN URL is built
            // from the app id. perfect needs both the flag and VERIFIED status. iconHash is kept
            // only when it is exactly 40 hex characters.
            add(
                HomeCloudTitle(
                    id = id.toString(),
                    name = name,
                    platform = "Steam",
                    progress = null,
                    earned = null,
                    total = null,
                    art = row.optString("verified_portrait_url")
                        .takeIf { it.startsWith("https://") }
                        ?: "https://cdn.cloudflare.steamstatic.com/steam/apps/$id/library_600x900_2x.jpg",
                    lastPlayed = lastPlayedAt,
                    perfect = row.optInt("verified_perfect", 0) == 1 &&
                        row.optString("achievement_scan_status") == "VERIFIED",
                    iconHash = row.optString("icon_hash").takeIf { it.matches(Regex("[a-fA-F0-9]{40}")) },
                    landscapeArt = row.optString("verified_landscape_url").takeIf { it.startsWith("https://") }
                )
            )
        }
        for (index in 0 until psn.length()) {
            val row = psn.optJSONObject(index) ?: continue
            val id = row.optString("np_communication_id")
            val name = row.optString("title_name").trim()
            if (id.isEmpty() || name.isEmpty()) continue
            // Sums all four tiers: 10 bronze, 3 silver, 1 gold and 1 platinum give 15.
            val earned = row.optInt("earned_bronze", 0) +
                row.optInt("earned_silver", 0) +
                row.optInt("earned_gold", 0) +
                row.optInt("earned_platinum", 0)
            // The -1 default turns a missing total into null while keeping a real 0. art and
            // landscapeArt fall back to approvedPsnArt for this id, which may still be null.
            // lastTrophy is null when last_trophy_at does not parse as an Instant.
            add(
                HomeCloudTitle(
                    id = id,
                    name = name,
                    platform = "PlayStation",
                    progress = row.optInt("progress_percent", 0),
                    earned = earned,
                    total = row.optInt("total_trophies", -1).takeIf { it >= 0 },
                    art = row.optString("verified_portrait_url").takeIf { it.startsWith("https://") }
                        ?: approvedPsnArt[id]?.portrait,
                    lastPlayed = null,
                    platinum = row.optInt("earned_platinum", 0) > 0,
                    lastTrophy = runCatching { Instant.parse(row.optString("last_trophy_at")).toEpochMilli() }.getOrNull(),
                    landscapeArt = row.optString("verified_landscape_url").takeIf { it.startsWith("https://") }
                        ?: approvedPsnArt[id]?.landscape
                )
            )
        }
        }

        // app_id is read with optString below, so a numeric 440 becomes "440" and matches these
        // string keys. With duplicate ids, associateBy keeps the last title.
        val titleById = titles.filter { it.platform == "Steam" }.associateBy { it.id }
        val titleByPsnId = titles.filter { it.platform == "PlayStation" }.associateBy { it.id }
        // Collects the id of each title whose platinum trophy was earned in UTC year 2026.
        val platinum2026 = mutableSetOf<String>()
        val unlocks = buildList {
            for (index in 0 until achievements.length()) {
                val row = achievements.optJSONObject(index) ?: continue
                // Only rows with achieved equal to 1 and a positive unlock_time become unlocks.
                if (row.optInt("achieved", 0) != 1) continue
                val unlockSeconds = row.optLong("unlock_time", 0)
                if (unlockSeconds <= 0) continue
                add(
                    HomeCloudUnlock(
                        id = "${row.optString("app_id")}:${row.optString("api_name")}",
                        game = titleById[row.optString("app_id")]?.name ?: "Steam game",
                        platform = "Steam",
                        earnedAt = unlockSeconds * 1000,
                        art = row.optString("icon_url").takeIf { it.startsWith("https://") },
                        name = row.optString("display_name").takeIf { it.isNotBlank() }
                    )
                )
            }
            for (index in 0 until trophies.length()) {
                val row = trophies.optJSONObject(index) ?: continue
                if (row.optInt("earned", 0) != 1) continue
                // A row whose earned_at does not parse is skipped entirely, so its platinum is not
                // counted either.
                val unlockedAt = runCatching { Instant.parse(row.optString("earned_at")).toEpochMilli() }.getOrNull() ?: continue
                val titleId = row.optString("np_communication_id")
                // The year is taken in UTC, so 2026-01-01T00:30:00Z counts as 2026.
                if (row.optString("trophy_type").equals("platinum", ignoreCase = true) &&
                    Instant.ofEpochMilli(unlockedAt).atZone(ZoneOffset.UTC).year == 2026
                ) {
                    platinum2026.add(titleId)
                }
                add(
                    HomeCloudUnlock(
                        id = "$titleId:${row.optInt("trophy_id")}",
                        game = titleByPsnId[titleId]?.name ?: "PlayStation game",
                        platform = "PlayStation",
                        earnedAt = unlockedAt,
                        art = row.optString("icon_url").takeIf { it.startsWith("https://") },
                        name = row.optString("trophy_name").takeIf { it.isNotBlank() }
                    )
                )
            }
        }
        // distinctBy keeps the first row per key, and it runs before the sort, so among duplicates
        // the earliest in the input wins, not the newest. annualPlatinumIds can hold ids that have
        // no matching title.
        return HomeCloudSnapshot(
            titles = titles.distinctBy { it.platform to it.id },
            unlocks = unlocks
                .distinctBy { it.id }
                .sortedByDescending { it.earnedAt }
                .take(10),
            annualPlatinumIds = platinum2026
        )
    }
}
