package com.selmera.clean

import androidx.compose.runtime.MutableState
import org.json.JSONObject

fun setSteamState(steamState: MutableState<String>, text: String) {
    steamState.value = text
}

fun setPsnState(psnState: MutableState<String>, text: String) {
    psnState.value = text
}

// Errors reach the caller, which shows them as its own failure text.
suspend fun refreshConnections(account: MonarchCloudAccount, connectionSummary: MutableState<JSONObject?>) {
    // If summary() throws, the assignment never runs and the previous summary stays visible.
    connectionSummary.value = account.summary()
}
