/*
 * Renders the profile header inside a column as three text lines: a fixed title, a tagline, and a
 * library label derived from the shared cloudLibrary state.
 */
package com.selmera.clean

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.sp

import com.selmera.clean.designsystem.tokens.MonarchColor
import com.selmera.clean.designsystem.tokens.MonarchType

@Composable
fun ColumnScope.ShellProfileHeader(cloudLibrary: MutableState<CloudLibrary>) {
    Text("MONARCH", style = MonarchType.display.copy(fontSize = 32.sp), color = MonarchColor.accentPrimary)
    Text("One gaming life. Every platform.", style = MonarchType.bodyPrimary, color = MonarchColor.textPrimary)
    // A non-empty games list gives "CONNECTED LIBRARY", with " · CACHED" added when cached is
    // true. An empty list shows "LOCAL LIBRARY" whatever cached holds.
    Text(
        if (cloudLibrary.value.games.isNotEmpty()) "CONNECTED LIBRARY" + (if (cloudLibrary.value.cached) " · CACHED" else "") else "LOCAL LIBRARY",
        color = MonarchColor.textSecondary,
    )
}
