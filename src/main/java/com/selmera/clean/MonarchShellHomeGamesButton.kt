package com.selmera.clean

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/**
 * The click is passed straight to the caller; this button holds no navigation of its own.
 */
private class MonarchShellHomeGamesButton(private val onGames: () -> Unit) {
    @Composable
    operator fun invoke() {
        TextButton(onClick = onGames) { Text("Open library") }
    }
}
