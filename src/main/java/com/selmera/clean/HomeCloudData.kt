/*
 * Stores four JSON arrays in shared preferences and builds a HomeCloudSnapshot from them. cached()
 * only reads this store. refresh() first fetches each array from the account and stores it, then
 * reads the same store back. A failed fetch keeps the earlier stored array.
 */
package com.selmera.clean

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class HomeCloudData(private val context: Context) {
    private val prefs = context.getSharedPreferences("monarch_home_cloud_snapshot_v1", Context.MODE_PRIVATE)
    // Fallback source for the steam and psn arrays when no snapshot has been stored yet.
    private val previousLibrary = context.getSharedPreferences("monarch_cloud_library_v1", Context.MODE_PRIVATE)
    private val account = MonarchCloudAccount(context)
    private val endpoints = listOf("steam", "psn", "achievements", "trophies")

    /**
     * If no steam or psn entry is stored, this reads the older library store. Any other missing
     * key, or text that isn't valid JSON, yields an empty array.
     */
    private fun snapshotArray(name: String): JSONArray {
        val raw = prefs.getString(name, null)
            ?: if (name == "steam" || name == "psn") previousLibrary.getString(name, "[]") else "[]"
        return runCatching { JSONArray(raw) }.getOrDefault(JSONArray())
    }

    private fun snapshot(): HomeCloudSnapshot = HomeCloudParsing.parse(
        steam = snapshotArray("steam"),
        psn = snapshotArray("psn"),
        achievements = snapshotArray("achievements"),
        trophies = snapshotArray("trophies"),
        approvedPsnArt = PsnIgdbArtworkManifest.load(context),
    )

    suspend fun cached() = withContext(Dispatchers.IO) { snapshot() }

    suspend fun refresh(): HomeCloudSnapshot = withContext(Dispatchers.IO) {
        val failed = mutableListOf<String>()
        var loaded = 0
        // The calls, the arrays and the endpoints are paired by index. For example, index 1 reads
        // the titles array from psnTitles and stores it under psn.
        val calls = listOf<suspend () -> JSONObject>(
            { account.games() },
            { account.psnTitles() },
            { account.achievements() },
            { account.psnTrophies() },
        )
        val arrays = listOf("games", "titles", "achievements", "trophies")
        endpoints.forEachIndexed { index, key ->
            try {
                // apply() updates the in-memory values at once, so the snapshot() call below sees
                // the new data.
                prefs.edit().putString(key, calls[index]().getJSONArray(arrays[index]).toString()).apply()
                loaded++
            } catch (e: Exception) {
                failed += key
            }
        }
        // For example, if psn and trophies fail, stale is true and the error reads "Unavailable:
        // psn, trophies".
        snapshot().copy(
            stale = failed.isNotEmpty() || loaded == 0,
            error = if (failed.isEmpty()) null else "Unavailable: ${failed.joinToString()}. Showing cached data where possible."
        )
    }
}
