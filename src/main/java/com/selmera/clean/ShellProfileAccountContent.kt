/*
 * Renders the account section for the PlayStation link from caller-owned Compose state and starts
 * coroutine actions that update that state. The "playstation" object in the connection summary
 * picks the layout: an explicit verified flag shows a disconnect button, and anything else shows
 * the masked pairing-code field with a link button. The launch helpers pass the same MutableState
 * holders to linkPsnAndRefresh, disconnectPsn and the sync call, so whatever those coroutines
 * write recomposes this content. Sync and the privacy link appear in both branches.
 */
package com.selmera.clean

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import com.selmera.clean.designsystem.components.MonarchSecondaryButton
import com.selmera.clean.designsystem.tokens.MonarchColor
import com.selmera.clean.designsystem.tokens.MonarchType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Holds only references; every shown value is read from and written to the caller's MutableState
 * objects, so instances built over the same states show the same data.
 */
internal class ShellProfileAccountContent(
    private val context: Context,
    private val scope: CoroutineScope,
    private val account: MonarchCloudAccount,
    private val connectionSummary: MutableState<JSONObject?>,
    private val psnId: MutableState<String>,
    private val psnState: MutableState<String>,
    private val psnPairingCode: MutableState<String>,
) {
    /**
     * Declared on ColumnScope, so it can only be called inside a Column's content lambda.
     */
    @Composable
    fun ColumnScope.Content() {
        // Null until a summary is loaded; the safe calls then yield null and the unverified branch
        // is shown.
        val connections = connectionSummary.value
        ConnectionIdentity("PlayStation", connections?.optJSONObject("playstation"))
        Text(
            psnState.value,
            color = MonarchColor.textSecondary,
            style = MonarchType.label,
        )
        Text(
            "PlayStation uses an owner-authorized Sony session via the " +
                "unofficial psn-api reader. About Me codes do not prove ownership. " +
                "MONARCH verifies the Sony session Online ID and trophy access before linking.",
            color = MonarchColor.textSecondary,
            style = MonarchType.bodySecondary,
        )
        // Edits are truncated, not rejected: pasting 20 characters keeps the first 16.
        OutlinedTextField(
            psnId.value,
            { psnId.value = it.take(ONLINE_ID_MAX_LENGTH) },
            Modifier.fillMaxWidth(),
            label = { Text("Information review") },
            singleLine = true,
        )
        val playstation = connections?.optJSONObject("playstation")
        // optBoolean gives false for a missing or non-boolean key, and "== true" also covers a
        // null object, so only an explicit true shows Disconnect.
        if (playstation?.optBoolean("verified") == true) {
            MonarchSecondaryButton(
                "Disconnect PlayStation",
                { launchDisconnect() },
                Modifier.fillMaxWidth(),
            )
        } else {
            // Masked on screen and capped at NPSSO_MAX_LENGTH characters by the change handler.
            OutlinedTextField(
                psnPairingCode.value,
                { psnPairingCode.value = it.take(NPSSO_MAX_LENGTH) },
                Modifier.fillMaxWidth(),
                label = { Text("Confirmation") },
                singleLine = true,
                visualTransformation = PasswordVisualTransformation(),
            )
            MonarchSecondaryButton(
                "Link PlayStation independently",
                { launchLinkIndependently() },
                Modifier.fillMaxWidth(),
            )
        }
        MonarchSecondaryButton(
            "Sync PlayStation trophies",
            { launchSync() },
            Modifier.fillMaxWidth(),
        )
        MonarchSecondaryButton(
            "PSN profile privacy instructions",
            {
                // Hands the help page to whatever app handles ACTION_VIEW for that URI.
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://www.playstation.com/en-us/support/account/privacy-settings-psn/"),
                    ),
                )
            },
            Modifier.fillMaxWidth(),
        )
    }

    private fun launchLinkIndependently() {
        // Passes the state holders, not their current values, so the called function can read the
        // latest input and write status back.
        scope.launch { linkPsnAndRefresh(account, psnPairingCode, psnId, connectionSummary, psnState) }
    }

    private fun launchDisconnect() {
        scope.launch { disconnectPsn(account, connectionSummary, psnState) }
    }

    private fun launchSync() {
        scope.launch {
            try {
                // Any exception here or in the refresh lands in the catch and becomes the status
                // text.
                val result = account.psnSync()
                // optInt returns 0 when titles_received is missing, giving "Synced 0 PlayStation
                // titles".
                psnState.value = "Synced ${result.optInt("titles_received")} PlayStation titles"
                // Runs only after a successful sync; on failure the summary stays as it was.
                refreshConnections(account, connectionSummary)
            } catch (error: Exception) {
                // An exception without a message renders as "Sync unavailable: null".
                psnState.value = "Sync unavailable: ${error.message}"
            }
        }
    }

}

/**
 * File-private caps applied by the two text fields' change handlers.
 */
private const val ONLINE_ID_MAX_LENGTH = 16
private const val NPSSO_MAX_LENGTH = 256
