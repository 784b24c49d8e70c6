/*
 * Rechecks Steam status, then refreshes the connection summary. A failure in either step replaces
 * the Steam text with the error message.
 */
package com.selmera.clean

import androidx.compose.runtime.MutableState

import org.json.JSONObject

suspend fun steamCheckConnection(account: MonarchCloudAccount, steamState: MutableState<String>, connectionSummary: MutableState<JSONObject?>) {
    runCatching {
        val status = account.status()
        setSteamState(steamState, status)
        // Reached only after the status call succeeds.
        refreshConnections(account, connectionSummary)
    }.onFailure { error ->
        setSteamState(steamState, "Check failed: ${error.message}")
    }
}
