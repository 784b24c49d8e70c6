package com.selmera.clean

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.compose.runtime.MutableState

suspend fun steamSignIn(account: MonarchCloudAccount, context: Context, steamState: MutableState<String>) {
    setSteamState(steamState, "Preparing official Steam sign-in…")
    runCatching {
        val openIdUrl = account.beginSteam()
        // The browsable category limits the chooser to apps that can open a web link.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(openIdUrl)).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // The chooser is what gets started, so it carries the new-task flag too: the context may
        // not be an activity.
        context.startActivity(Intent.createChooser(intent, "Open Steam in browser").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        // Only reached if the chooser launched; any throw above shows the failure text instead.
        setSteamState(steamState, "Complete Steam sign-in in browser, then tap Check connection")
    }.onFailure { error ->
        setSteamState(steamState, "Connection failed: ${error.message}")
    }
}
