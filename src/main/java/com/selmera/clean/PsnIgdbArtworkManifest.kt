/*
 * Loads approved IGDB portrait and landscape artwork, keyed by NPWR id, from a bundled JSON asset.
 * parse keeps only entries whose id, image URLs, IGDB id and edition pass checks. load parses the
 * asset once and caches the map for later calls.
 */
package com.selmera.clean

import android.content.Context
import org.json.JSONException
import org.json.JSONObject

object PsnIgdbArtworkManifest {
    @Volatile private var cached: Map<String, ApprovedPsnIgdbArt>? = null
    private val npwr = Regex("NPWR[0-9]+_[0-9]+")
    private val igdbUrl = Regex("https://images\\.igdb\\.com/igdb/image/upload/t_original/[a-z0-9]{3,32}\\.jpg")
    private const val expectedSource = "CLOUDFLARE_VERIFIED_SONY_ACCOUNT_NPWR_TITLE_CONCEPT_IGDB_EXTERNAL"

    @Throws(JSONException::class)
    fun parse(content: String): Map<String, ApprovedPsnIgdbArt> {
        val root = JSONObject(content)
        // A wrong schema or source gives an empty map instead of an error, but malformed JSON
        // still throws from parse.
        if (root.optInt("schema") != 1 || root.optString("source") != expectedSource) return emptyMap()
        val entries = root.optJSONArray("artwork") ?: return emptyMap()
        val approved = LinkedHashMap<String, ApprovedPsnIgdbArt>()
        // NPWR ids seen more than once are dropped entirely
        val ambiguous = HashSet<String>()
        for (index in 0 until entries.length()) {
            val entry = entries.optJSONObject(index) ?: continue
            val npwr = entry.optString("npwr")
            val portrait = entry.optString("portrait")
            val landscape = entry.optString("landscape")
            if (!PsnIgdbArtworkManifest.npwr.matches(npwr) || !igdbUrl.matches(portrait) ||
                !igdbUrl.matches(landscape) || entry.optInt("igdb") <= 0 ||
                entry.optString("edition") !in setOf("BASE", "REMAKE")
            ) continue
            // A second valid entry for an id removes the first. The ambiguous set then stops a
            // third entry from adding it back.
            if (approved.containsKey(npwr)) {
                approved.remove(npwr)
                ambiguous += npwr
            } else if (npwr !in ambiguous) {
                approved[npwr] = ApprovedPsnIgdbArt(portrait = portrait, landscape = landscape)
            }
        }
        return approved
    }

    fun load(context: Context): Map<String, ApprovedPsnIgdbArt> =
        cached ?: synchronized(this) {
            // Checked again under the lock. Any open or parse failure caches an empty map, so
            // later calls do not retry the asset.
            cached ?: runCatching {
                context.assets.open("psn_igdb_verified_snapshot.json").bufferedReader().use { parse(it.readText()) }
            }.getOrDefault(emptyMap()).also { cached = it }
        }
}
