/*
 * Disconnects Steam, marks it "Not connected" and refreshes the summary. A failure in any step
 * writes the error message to the Steam text.
 */
package com.selmera.clean

import androidx.compose.runtime.MutableState

import org.json.JSONObject

suspend fun steamDisconnect(account: MonarchCloudAccount, steamState: MutableState<String>, connectionSummary: MutableState<JSONObject?>) {
    runCatching {
        account.disconnect("steam")
        // Set only after disconnect returns, so a failed disconnect never shows "Not connected".
        setSteamState(steamState, "Not connected")
        refreshConnections(account, connectionSummary)
    }.onFailure { error ->
        setSteamState(steamState, "Disconnect failed: ${error.message}")
    }
}
