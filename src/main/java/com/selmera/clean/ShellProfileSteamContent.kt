/*
 * Renders the Steam part of the profile: the linked identity, a status line and action buttons
 * whose work runs as coroutines in the given scope. Each action writes its outcome into
 * steamState. Actions that change the link reload connectionSummary, and its "steam" object
 * decides whether Connect or Disconnect is shown.
 */
package com.selmera.clean

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.selmera.clean.designsystem.components.MonarchSecondaryButton
import com.selmera.clean.designsystem.components.MonarchStatusPill
import com.selmera.clean.designsystem.tokens.MonarchColor
import com.selmera.clean.designsystem.tokens.MonarchType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Keeps no values of its own beyond the passed MutableStates, so writes from launched coroutines
 * recompose whatever reads them.
 */
@Suppress("FunctionName")
internal class ShellProfileSteamContent(
    private val scope: CoroutineScope,
    private val account: MonarchCloudAccount,
    private val context: Context,
    private val connectionSummary: MutableState<JSONObject?>,
    private val steamState: MutableState<String>,
    private val steamGames: MutableState<Int>,
) {
    @Composable
    fun ColumnScope.Content() {
        ConnectionIdentity("Steam", connectionSummary.value?.optJSONObject("steam"))
        Text(steamState.value, color = MonarchColor.textSecondary, style = MonarchType.label)
        Text(
            "Sign in using Steam's own website. MONARCH never asks for your Steam password. Achievement sync requires separately authorized API access.",
            color = MonarchColor.textSecondary,
            style = MonarchType.bodySecondary,
        )
        // Read again after the identity row so the button choice below uses the same summary.
        val steam = connectionSummary.value?.optJSONObject("steam")
        // Connect shows when the summary is null, has no "steam" object, or has verified false;
        // the check on Disconnect is its exact opposite.
        if (steam?.optBoolean("verified") != true) {
            MonarchSecondaryButton("Connect Steam", {
                scope.launch { steamSignIn(account, context, steamState) }
            }, Modifier.fillMaxWidth())
        }
        MonarchSecondaryButton("Check connection", {
            scope.launch { steamCheckConnection(account, steamState, connectionSummary) }
        }, Modifier.fillMaxWidth())
        if (steam?.optBoolean("verified") == true) {
            MonarchSecondaryButton("Disconnect Steam", {
                scope.launch { steamDisconnect(account, steamState, connectionSummary) }
            }, Modifier.fillMaxWidth())
        }
        MonarchSecondaryButton("Sync Steam library", {
            scope.launch {
                try {
                    // The text returned by syncSteam becomes the status, and the count comes from
                    // the "games" array; a missing key throws and ends in the catch.
                    steamState.value = account.syncSteam()
                    steamGames.value = account.games().getJSONArray("games").length()
                    // Refreshed after the count, so a refresh failure still leaves the new count
                    // in place.
                    refreshConnections(account, connectionSummary)
                } catch (e: Exception) {
                    steamState.value = "Sync failed: ${e.message}"
                }
            }
        }, Modifier.fillMaxWidth())
        // Hidden while the count is zero, for example before any sync or after a sync that
        // returned no games.
        if (steamGames.value > 0) Text(
            "Verified cloud library: ${steamGames.value} games",
            color = MonarchColor.textPrimary,
            style = MonarchType.bodySecondary,
        )
    }
}

/**
 * One platform's identity from the connection summary: the verified name, else "not linked".
 */
@Composable
fun ConnectionIdentity(platform: String, identity: JSONObject?) {
    // A display_name that is missing or empty falls back to provider_account_id; for example, an
    // empty name with id "42" shows "Steam · 42".
    if (identity?.optBoolean("verified") == true) {
        Text(
            "$platform · ${identity.optString("display_name").ifEmpty { identity.optString("provider_account_id") }}",
            color = MonarchColor.textPrimary,
            style = MonarchType.label,
        )
        MonarchStatusPill("VERIFIED", accent = true)
    } else {
        Text("$platform · not linked", color = MonarchColor.textMuted, style = MonarchType.label)
    }
}
