package com.selmera.clean

import android.content.Context
import android.content.SharedPreferences

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONArray

class UnifiedCloudLibrary(private val context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("monarch_cloud_library_v1", Context.MODE_PRIVATE)
    private val account = MonarchCloudAccount(context)

    // Fetches both platforms, caching each result and falling back to the cached copy when a fetch fails.
    suspend fun load(): CloudLibrary = withContext(Dispatchers.IO) {
        var failure: String? = null
        // On any fetch failure the last cached Steam array is used, or an empty one if nothing was
        // ever stored.
        val steam = try { account.games().getJSONArray("games").also { prefs.edit().putString("steam", it.toString()).apply() } } catch (_: Exception) { failure = "Steam unavailable"; JSONArray(prefs.getString("steam", "[]")) }
        // A second failure is appended, so both failing gives "Steam unavailable · PlayStation
        // unavailable".
        val psn = try { account.psnTitles().getJSONArray("titles").also { prefs.edit().putString("psn", it.toString()).apply() } } catch (_: Exception) { failure = listOfNotNull(failure, "PlayStation unavailable").joinToString(" · "); JSONArray(prefs.getString("psn", "[]")) }
        // The second argument is true whenever either platform fell back to cache.
        CloudLibrary(parse(steam, psn), failure != null, failure)
    }

    /**
     * Reads only stored arrays, never the network, and always marks the result as cached.
     */
    suspend fun fromCache(): CloudLibrary = withContext(Dispatchers.IO) { CloudLibrary(cached(), true, null) }

    private fun cached(): List<CloudGame> = parse(JSONArray(prefs.getString("steam", "[]")), JSONArray(prefs.getString("psn", "[]")))

    private fun parse(steam: JSONArray, psn: JSONArray): List<CloudGame> {
        val artwork = PsnIgdbArtworkManifest.load(context)
        val journeys = buildList {
            for (index in 0 until steam.length()) steam.optJSONObject(index)?.let { item ->
                val name = item.optString("name").trim(); val id = item.optString("app_id")
                if (name.isNotEmpty() && id.isNotEmpty()) add(CloudJourney("Steam", name, id, null, item.optString("verified_portrait_url").takeIf { it.startsWith("https://") }))
            }
            for (index in 0 until psn.length()) psn.optJSONObject(index)?.let { item ->
                val name = item.optString("title_name").trim(); val id = item.optString("np_communication_id")
                // PlayStation progress defaults to 0; without a usable URL, the portrait comes
                // from the artwork manifest by id.
                if (name.isNotEmpty() && id.isNotEmpty()) add(CloudJourney("PlayStation", name, id, item.optInt("progress_percent", 0), item.optString("verified_portrait_url").takeIf { it.startsWith("https://") } ?: artwork[id]?.portrait))
            }
        }
        // One entry per platform id, then games grouped by case-insensitive title.
        return journeys.distinctBy { it.platform to it.providerId }.groupBy { it.title.trim().lowercase() }
            .map { (_, journeys) -> CloudGame(journeys.first().title, journeys) }
            .sortedBy { it.name.lowercase() }
    }
}
