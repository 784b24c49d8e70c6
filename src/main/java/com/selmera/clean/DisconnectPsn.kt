/*
 * Disconnects the PlayStation link, reloads the connection summary, then reports "Not connected"
 * in psnState; any exception puts its message there instead.
 */
package com.selmera.clean

import androidx.compose.runtime.MutableState
import org.json.JSONObject

internal suspend fun disconnectPsn(
    account: MonarchCloudAccount,
    connectionSummary: MutableState<JSONObject?>,
    psnState: MutableState<String>,
) {
    try {
        account.disconnect("playstation")
        refreshConnections(account, connectionSummary)
        psnState.value = "Not connected"
    } catch (e: Exception) {
        psnState.value = "Disconnect failed: ${e.message}"
    }
}
