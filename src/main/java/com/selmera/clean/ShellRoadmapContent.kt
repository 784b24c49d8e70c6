/*
 * Shows the current roadmap step: a fixed label, the step title, a status pill whose flags come
 * from the status text, and a fixed note about cached data.
 */
package com.selmera.clean

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.selmera.clean.designsystem.components.MonarchStatusPill
import com.selmera.clean.designsystem.tokens.MonarchColor
import com.selmera.clean.designsystem.tokens.MonarchType

@Composable
internal fun ColumnScope.ShellRoadmapCurrent(current: RoadmapStepView?, status: String) {
    Text(
        "YOU ARE HERE",
        color = MonarchColor.accentPrimary,
        style = MonarchType.label,
    )
    // A null step shows "Route completed".
    Text(
        current?.title ?: "Route completed",
        color = MonarchColor.textPrimary,
        style = MonarchType.screenTitle,
    )
    // Flags use exact string matches, so "SAFE TO CONTINUE" sets only the first, "DO THIS FIRST"
    // only the second, and any other text sets neither.
    MonarchStatusPill(
        status,
        status == "SAFE TO CONTINUE",
        status == "DO THIS FIRST",
    )
    Text(
        "This route uses locally cached example data. " +
            "Verified game-specific routes are not connected yet.",
        color = MonarchColor.textSecondary,
        style = MonarchType.bodySecondary,
    )
}
