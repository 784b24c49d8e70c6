/*
 * Renders one journey as a column section: a header row with the platform badge and a progress
 * ring, then a progress bar, a completion label and, when sync is not READY, an offline state.
 */
package com.selmera.clean

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.selmera.clean.designsystem.components.MonarchOfflineState
import com.selmera.clean.designsystem.components.MonarchPlatformBadge
import com.selmera.clean.designsystem.components.MonarchProgressBar
import com.selmera.clean.designsystem.components.MonarchProgressRing
import com.selmera.clean.designsystem.tokens.MonarchColor
import com.selmera.clean.designsystem.tokens.MonarchType

@Composable
fun ColumnScope.ShellJourneyRow(journey: JourneyView) {
    // The weighted Spacer takes all leftover row width, pushing the badge to the start and the
    // ring to the end; ring and bar show the same percentage.
    Row(verticalAlignment = Alignment.CenterVertically) { MonarchPlatformBadge(journey.version.platform); Spacer(Modifier.weight(1f)); MonarchProgressRing(journey.journey.percentage) }
    MonarchProgressBar(journey.journey.percentage)
    Text("Completion: ${journey.journey.completion.name}", color = MonarchColor.textSecondary, style = MonarchType.bodySecondary)
    // Every sync value other than READY shows the offline state.
    if (journey.journey.sync != SyncStatus.READY) MonarchOfflineState()
}
