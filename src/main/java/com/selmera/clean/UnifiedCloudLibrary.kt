/*
 * Loads the user's Steam games and PlayStation titles through MonarchCloudAccount, keeps each raw
 * JSON array in private preferences, and merges both into CloudGame entries that CloudLibraryPanel
 * renders under a platform filter. load() must run inside a coroutine and switches to the IO
 * dispatcher. fromCache() reads only the stored arrays. Both paths meet in parse(), which drops
 * entries that lack a title or id, removes duplicates by platform and id, and groups titles
 * case-insensitively across platforms.
 */
package com.selmera.clean

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONArray

import com.selmera.clean.designsystem.components.MonarchSurface

class UnifiedCloudLibrary(private val context: Context) {
    /**
     * The keys "steam" and "psn" hold the last successfully fetched arrays as JSON text, and a
     * missing key reads as an empty array.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences("monarch_cloud_library_v1", Context.MODE_PRIVATE)
    private val account = MonarchCloudAccount(context)

    // Fetches both platforms, caching each result and falling back to the cached copy when a fetch fails.
    suspend fun load(): CloudLibrary = withContext(Dispatchers.IO) {
        // This stays null when both fetches succeed; each failure appends its own message, so two
        // failures read "Steam unavailable · PlayStation unavailable".
        var failure: String? = null
        // The cache is written only after getJSONArray succeeds, so a response without "games"
        // throws into the fallback and leaves the previous copy intact.
        val steam = try { account.games().getJSONArray("games").also { prefs.edit().putString("steam", it.toString()).apply() } } catch (_: Exception) { failure = "Steam unavailable"; JSONArray(prefs.getString("steam", "[]")) }
        val psn = try { account.psnTitles().getJSONArray("titles").also { prefs.edit().putString("psn", it.toString()).apply() } } catch (_: Exception) { failure = listOfNotNull(failure, "PlayStation unavailable").joinToString(" · "); JSONArray(prefs.getString("psn", "[]")) }
        // The cached flag is set whenever either platform fell back, even if the other platform
        // was live.
        CloudLibrary(parse(steam, psn), failure != null, failure)
    }

    /**
     * This reports cached as true with no error, so the panel shows the cached notice but no
     * failure text.
     */
    suspend fun fromCache(): CloudLibrary = withContext(Dispatchers.IO) { CloudLibrary(cached(), true, null) }

    private fun cached(): List<CloudGame> = parse(JSONArray(prefs.getString("steam", "[]")), JSONArray(prefs.getString("psn", "[]")))

    private fun parse(steam: JSONArray, psn: JSONArray): List<CloudGame> {
        // PlayStation covers fall back to this manifest, looked up by communication id, when the
        // response has no https portrait.
        val artwork = PsnIgdbArtworkManifest.load(context)
        val journeys = buildList {
            for (index in 0 until steam.length()) steam.optJSONObject(index)?.let { item ->
                val name = item.optString("name").trim(); val id = item.optString("app_id")
                // Steam journeys carry null progress, which the panel shows as "Progress not
                // synced".
                if (name.isNotEmpty() && id.isNotEmpty()) add(CloudJourney("Steam", name, id, null, item.optString("verified_portrait_url").takeIf { it.startsWith("https://") }))
            }
            for (index in 0 until psn.length()) psn.optJSONObject(index)?.let { item ->
                val name = item.optString("title_name").trim(); val id = item.optString("np_communication_id")
                // progress_percent defaults to 0 when it is absent, so every PlayStation journey
                // shows a percentage.
                if (name.isNotEmpty() && id.isNotEmpty()) add(CloudJourney("PlayStation", name, id, item.optInt("progress_percent", 0), item.optString("verified_portrait_url").takeIf { it.startsWith("https://") } ?: artwork[id]?.portrait))
            }
        }
        // One entry per platform id, then games grouped by case-insensitive title.
        return journeys.distinctBy { it.platform to it.providerId }.groupBy { it.title.trim().lowercase() }
            .map { (_, journeys) -> CloudGame(journeys.first().title, journeys) }
            .sortedBy { it.name.lowercase() }
    }
}

@Composable
fun CloudLibraryPanel(library: CloudLibrary, filter: String) {
    // filter is either "All" or a platform string, and a game stays visible if any of its journeys
    // matches; for example, "Steam" hides a PlayStation-only title.
    val visibleGames = library.games.filter { game -> filter == "All" || game.journeys.any { it.platform == filter } }
    // Only matching journeys are counted, so a game on both platforms adds 2 under "All" but 1
    // under "Steam".
    Text("CONNECTED LIBRARY · ${visibleGames.size} games · ${visibleGames.sumOf { game -> game.journeys.count { filter == "All" || it.platform == filter } }} platform journeys", color = Color.White)
    if (library.cached) Text("Cached data · refresh may be needed", color = Color(0xFFE2BC7A))
    library.error?.let { Text(it, color = Color(0xFFE2BC7A)) }
    if (visibleGames.isEmpty()) Text("No synced games available yet", color = Color.LightGray)
    visibleGames.forEach { game ->
        MonarchSurface(Modifier.fillMaxWidth()) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // This prefers the first matching journey that has a cover, and falls back to
                // game.cover when none does.
                HomeCloudArtwork(game.journeys.firstNotNullOfOrNull { journey -> journey.takeIf { filter == "All" || it.platform == filter }?.cover } ?: game.cover, Modifier.width(56.dp).height(80.dp), label = "portrait")
                Column(Modifier.weight(1f)) {
                    Text(game.name, color = Color.White, style = MaterialTheme.typography.titleMedium)
                    game.journeys.filter { filter == "All" || it.platform == filter }.forEach { journey ->
                        Text(journey.platform + journey.progress?.let { " · $it%" }.orEmpty() + if (journey.progress == null) " · Progress not synced" else "", color = Color.LightGray)
                    }
                }
            }
        }
    }
}
