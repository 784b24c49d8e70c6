/*
 * Links PSN using the entered pairing code and ID, refreshes the connection summary, and reports
 * the outcome in psnState.
 */
package com.selmera.clean

import androidx.compose.runtime.MutableState
import org.json.JSONObject

internal suspend fun linkPsnAndRefresh(
    account: MonarchCloudAccount,
    psnPairingCode: MutableState<String>,
    psnId: MutableState<String>,
    connectionSummary: MutableState<JSONObject?>,
    psnState: MutableState<String>,
) {
    try {
        account.linkPsn(psnPairingCode.value, psnId.value)
        // Runs only if linkPsn didn't throw, so a failed attempt keeps the code for a retry.
        psnPairingCode.value = ""
        refreshConnections(account, connectionSummary)
        psnState.value = "PlayStation verified"
    } catch (e: Exception) {
        psnState.value = "Link failed: ${e.message}"
    }
}
