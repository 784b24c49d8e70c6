/*
 * Draws one roadmap step into the caller's column. It shows a row with a zero-padded number, a
 * title and a verification caption. Below that, it adds at most one warning pill, chosen by the
 * step's safety value.
 */
package com.selmera.clean

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.selmera.clean.designsystem.components.MonarchStatusPill
import com.selmera.clean.designsystem.tokens.MonarchColor
import com.selmera.clean.designsystem.tokens.MonarchSpacing
import com.selmera.clean.designsystem.tokens.MonarchType

@Composable
internal fun ColumnScope.ShellRoadmapStep(step: RoadmapStepView, index: Int) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(MonarchSpacing.MD)) {
        // The index is zero-based, so index 0 shows as 01 and index 11 as 12.
        Text((index + 1).toString().padStart(2, '0'), color = MonarchColor.accentPrimary, style = MonarchType.statLarge)
        // weight(1f) gives the text column the row width left after the number.
        Column(Modifier.weight(1f)) {
            // Only the first step reveals its title; later steps stay hidden.
            Text(if (index == 0) step.title else "Next protected objective", color = MonarchColor.textPrimary, style = MonarchType.cardTitle)
            Text(step.verification, color = MonarchColor.textMuted, style = MonarchType.caption)
        }
    }
    // Safety values must match these exact strings; any other value shows no pill.
    if (step.safety == "DO_THIS_FIRST") MonarchStatusPill("Check before continuing", warning = true)
    // Only a verification of exactly VERIFIED gets the verified label; any other value reads as
    // unverified.
    if (step.safety == "POINT_OF_NO_RETURN") MonarchStatusPill(
        if (step.verification == "VERIFIED") "Verified point of no return" else "Unverified story risk", warning = true
    )
}
