/*
 * Talks to a JSON HTTP service that links Steam and PlayStation accounts to a device session,
 * keeping the session token and any pending Steam attempt id in private shared preferences.
 * ensureSession creates the session on first need, beginSteam records an attempt id, and status
 * polls that attempt and clears it once the server reports VERIFIED. The suspend calls run on
 * Dispatchers.IO and send the stored token as a Bearer header; most fail fast with an
 * IllegalStateException when no token is stored. Failed responses become IllegalStateException,
 * carrying the server's "error" field when it has one.
 */
package com.selmera.clean

import android.content.Context
import android.net.Uri
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class MonarchCloudAccount(private val context: Context) {
    // A setting ("base" in this class's preferences), read at each call, so a run can point it at a
    // local server.
    internal val base get() = preferences.getString("base", null) ?: "https://cloud-api.example"
    /**
     * base is a getter, so it reads this field only when called, after construction has already
     * set it.
     */
    private val preferences = context.getSharedPreferences("monarch_cloud_account", Context.MODE_PRIVATE)

    /**
     * Shared by the GET calls and the POST calls that need no body; the URL is simply base plus
     * path, so path must start with a slash.
     */
    private fun request(path: String, method: String = "GET", token: String? = null): JSONObject {
        val connection = (URL(base + path).openConnection() as HttpURLConnection).apply {
            requestMethod = method
            connectTimeout = 12000
            readTimeout = 18000
            setRequestProperty("Accept", "application/json")
            token?.let { setRequestProperty("Authorization", "Bearer $it") }
            // The server is sent an empty JSON object as the body of every POST made through this
            // helper.
            if (method == "POST") {
                doOutput = true
                setRequestProperty("Content-Type", "application/json")
                outputStream.use { it.write("{}".toByteArray(Charsets.UTF_8)) }
            }
        }
        return try {
            // Reading responseCode is what sends the request; errorStream can be null, and orEmpty
            // then turns that into an empty string.
            val stream = if (connection.responseCode in 200..299) connection.inputStream else connection.errorStream
            val text = stream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }.orEmpty()
            JSONObject(text).also {
                // For example, a 401 reply with body {"error":"expired"} throws
                // IllegalStateException("expired"); with no "error" key the message is "HTTP 401".
                if (connection.responseCode !in 200..299) error(it.optString("error", "HTTP ${connection.responseCode}"))
            }
        } finally { connection.disconnect() }
    }

    internal fun token(): String? = preferences.getString("token", null)

    // Reuses the stored session token, creating a new session on first use.
    internal fun ensureSession(): String = token() ?: request("/v1/auth/session", "POST").getString("session_token").also {
        preferences.edit().putString("token", it).apply()
    }

    suspend fun beginSteam(): String = withContext(Dispatchers.IO) {
        val payload = request("/v1/connections/steam/start", "POST", ensureSession())
        // The attempt id is saved before the login URL is checked, so it stays stored even when
        // the check below rejects the URL.
        preferences.edit().putString("attempt", payload.getString("attempt_id")).apply()
        val loginUrl = payload.getString("login_url")
        val uri = Uri.parse(loginUrl)
        // Only the official Steam OpenID login page is accepted.
        require(uri.scheme == "https" && uri.host == "steamcommunity.com" && uri.path == "/openid/login") { "Unexpected Steam login host" }
        loginUrl
    }

    /**
     * Returns the id saved by beginSteam, or null before any attempt and after status has cleared
     * it.
     */
    fun expectedReturnAttempt(): String? = preferences.getString("attempt", null)

    suspend fun status(): String = withContext(Dispatchers.IO) {
        // With no token there is no network call at all.
        val session = token() ?: return@withContext "Not connected"
        val attempt = preferences.getString("attempt", null)
        // The attempt is removed only on VERIFIED; any other status keeps it, so the next call
        // polls it again.
        if (attempt != null && request("/v1/connections/attempts/$attempt", token = session).optString("status") == "VERIFIED") {
            preferences.edit().remove("attempt").apply()
        }
        val connections = request("/v1/connections", token = session).getJSONArray("connections")
        for (index in 0 until connections.length()) {
            val item = connections.getJSONObject(index)
            // The first entry whose provider is "steam" decides the result; with none, the loop
            // falls through to the waiting text.
            if (item.optString("provider") == "steam") return@withContext "Connected · Steam ID ${item.getString("provider_account_id")}"
        }
        "Waiting for Steam verification"
    }

    suspend fun syncSteam(): String = withContext(Dispatchers.IO) {
        val session = token() ?: error("Connect Steam first")
        val result = request("/v1/connections/steam/sync", "POST", session)
        "Synced ${result.getInt("games_received")} Steam games"
    }

    suspend fun games(): JSONObject = withContext(Dispatchers.IO) {
        request("/v1/games", token = token() ?: error("Connect Steam first"))
    }

    suspend fun summary(): JSONObject = withContext(Dispatchers.IO) {
        request("/v1/connections/summary", token = ensureSession())
    }

    suspend fun linkPsn(code: String, onlineId: String): JSONObject = withContext(Dispatchers.IO) {
        // The length check runs before any session or network work, so a bad code never creates a
        // session.
        require(code.length in 32..256)
        val session = ensureSession()
        val connection = (URL(base + "/v1/connections/playstation/link").openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"; connectTimeout = 12000; readTimeout = 25000; doOutput = true
            setRequestProperty("Authorization", "Bearer $session")
            setRequestProperty("Content-Type", "application/json")
        }
        try {
            // Kotlin's toByteArray defaults to UTF-8, which matches the declared JSON body.
            connection.outputStream.use { it.write(JSONObject().put("pairing_code", code).put("online_id", onlineId).toString().toByteArray()) }
            val text = (if (connection.responseCode in 200..299) connection.inputStream else connection.errorStream)
                ?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }.orEmpty()
            JSONObject(text).also {
                if (connection.responseCode !in 200..299) error(it.optString("error", "Link failed"))
            }
        } finally { connection.disconnect() }
    }

    /**
     * Only the status code is checked; the response body is never read.
     */
    suspend fun disconnect(platform: String): Unit = withContext(Dispatchers.IO) {
        require(platform == "steam" || platform == "playstation")
        val connection = (URL("$base/v1/connections/$platform").openConnection() as HttpURLConnection).apply {
            requestMethod = "DELETE"; connectTimeout = 12000; readTimeout = 15000
            // With no stored token this throws while the connection is being configured, before
            // any request is sent.
            setRequestProperty("Authorization", "Bearer ${token() ?: error("Not connected")}")
        }
        try { if (connection.responseCode !in 200..299) error("Disconnect failed: ${connection.responseCode}") } finally { connection.disconnect() }
    }

    suspend fun psnStatus(): JSONObject = withContext(Dispatchers.IO) {
        // The PlayStation calls below reuse the Steam session token and make no separate
        // PlayStation login.
        request("/v1/connections/playstation/status", token = token() ?: error("Connect Steam to verify owner first"))
    }
    suspend fun psnSync(): JSONObject = withContext(Dispatchers.IO) {
        request("/v1/connections/playstation/sync", "POST", token() ?: error("Connect Steam to verify owner first"))
    }
    suspend fun psnTitles(): JSONObject = withContext(Dispatchers.IO) {
        request("/v1/playstation/titles", token = token() ?: error("Connect Steam first"))
    }
    suspend fun psnTrophies(): JSONObject = withContext(Dispatchers.IO) {
        request("/v1/playstation/trophies", token = token() ?: error("Connect Steam first"))
    }
    suspend fun achievements(): JSONObject = withContext(Dispatchers.IO) {
        request("/v1/achievements", token = token() ?: error("Connect Steam first"))
    }
    suspend fun syncAchievements(appId: Int): String = withContext(Dispatchers.IO) {
        // A zero or negative app id throws IllegalArgumentException before the token is looked up.
        require(appId > 0)
        val session = token() ?: error("Connect Steam first")
        val connection = (URL("$base/v1/connections/steam/achievements/sync").openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"; connectTimeout = 12000; readTimeout = 20000; doOutput = true
            setRequestProperty("Authorization", "Bearer $session")
            setRequestProperty("Content-Type", "application/json")
        }
        try {
            connection.outputStream.use { it.write(JSONObject().put("app_id", appId).toString().toByteArray()) }
            val text = (if (connection.responseCode in 200..299) connection.inputStream else connection.errorStream)
                ?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }.orEmpty()
            val result = JSONObject(text)
            // This check runs after parsing, so an error reply throws here before
            // "achievements_received" is read.
            if (connection.responseCode !in 200..299) error(result.optString("error", "Steam API error"))
            "Synced ${result.getInt("achievements_received")} achievements"
        } finally { connection.disconnect() }
    }
}
