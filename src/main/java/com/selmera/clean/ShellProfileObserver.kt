/*
 * Refreshes the Steam status, the connection summary and the PlayStation status text in sequence,
 * writing each result into its own state holder.
 */
package com.selmera.clean

import androidx.compose.runtime.MutableState

import org.json.JSONObject

suspend fun shellProfileObserver(
    account: MonarchCloudAccount,
    steamState: MutableState<String>,
    connectionSummary: MutableState<JSONObject?>,
    psnState: MutableState<String>,
) {
    // A failed Steam status call is swallowed here, so the later refreshes still run.
    runCatching { setSteamState(steamState, account.status()) }
    refreshConnections(account, connectionSummary)
    runCatching {
        val status = account.psnStatus()
        setPsnState(
            psnState,
            when {
                // Checks run top-down, so connected wins even when other flags are false.
                // optBoolean gives false for a missing key, so an empty object shows "PlayStation
                // not linked".
                status.optBoolean("connected") -> "Trophy tracking active"
                !status.optBoolean("owner_verified") -> "PlayStation not linked"
                !status.optBoolean("credential_configured") -> "Owner authorization required in Cloudflare"
                else -> "Ready to sync PlayStation trophies"
            },
        )
    }
}
