package com.selmera.clean

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.selmera.clean.designsystem.components.MonarchElevatedCard
import com.selmera.clean.designsystem.components.MonarchPrimaryButton
import com.selmera.clean.designsystem.components.MonarchProgressBar
import com.selmera.clean.designsystem.components.MonarchSectionHeader
import com.selmera.clean.designsystem.tokens.MonarchColor
import com.selmera.clean.designsystem.tokens.MonarchSpacing
import com.selmera.clean.designsystem.tokens.MonarchType

// "Road to 120" section: the goal header, the progress card with its platinum and
// perfect-game counts, and the footnote.
@Composable
private fun FinalRoadTo120(year: Int, model: HomeHubState, onEdit: () -> Unit) {
    // The action label follows goal presence: "SET" before a goal exists, "EDIT" after, both
    // calling the same onEdit.
    MonarchSectionHeader(title = "ROAD TO 120", subtitle = "Your annual Platinum & Perfect Games target", action = { TextButton(onClick = onEdit) { Text(if (model.goal == null) "SET" else "EDIT") } })
    Spacer(Modifier.height(MonarchSpacing.MD))
    MonarchElevatedCard(modifier = Modifier.fillMaxWidth()) {
        // With no goal, nothing is inferred or defaulted; the card only prompts the user to enter
        // their own total and target.
        if (model.goal == null) {
            Text("YOUR YEAR. YOUR TARGET.", color = MonarchColor.accentPrimary, style = MonarchType.sectionTitle)
            Text("Set your confirmed combined total and annual target. MONARCH won't guess your history.", color = MonarchColor.textSecondary, style = MonarchType.bodySecondary)
            MonarchPrimaryButton("Set Road to 120", onEdit)
        } else {
            // Local val captures the non-null goal once so the branch can use goal.target and
            // goal.current without repeated null checks.
            val goal = model.goal
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(MonarchSpacing.MD)) {
                Text("✦", color = MonarchColor.accentPrimary, style = MonarchType.heroTitle)
                Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Text("ROAD TO ${goal.target}", color = MonarchColor.accentPrimary, style = MonarchType.label)
                    Text("${goal.current} / ${goal.target}", color = MonarchColor.textPrimary, style = MonarchType.statLarge)
                }
                // goalProgress is read as a fraction scaled by 100 and truncated, not rounded, so
                // 0.999 shows 99% until the goal is fully met.
                Text("${(HomeSelectionPolicy.goalProgress(goal) * 100).toInt()}%", color = MonarchColor.textSecondary, style = MonarchType.statSmall)
            }
            // The bar gets the same truncated whole-number percent as the label above, so the two
            // always agree.
            MonarchProgressBar(progress = (HomeSelectionPolicy.goalProgress(goal) * 100).toInt())
            // Clamped at zero so passing the target reads "0 remaining" instead of a negative
            // count; for example, 130 against 120 shows 0.
            Text("${(goal.target - goal.current).coerceAtLeast(0)} remaining", color = MonarchColor.textSecondary, style = MonarchType.bodySecondary)
            Text("Combined total entered by you · $year", color = MonarchColor.textMuted, style = MonarchType.caption)
        }
        // The divider and platform counts sit outside the goal branch, so they show whether or not
        // a goal is set.
        HorizontalDivider(color = MonarchColor.divider)
        Row(horizontalArrangement = Arrangement.spacedBy(MonarchSpacing.LG), verticalAlignment = Alignment.Top) {
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(MonarchSpacing.SM), horizontalAlignment = Alignment.Start) {
                Text("PLAYSTATION PLATINUMS", color = MonarchColor.textMuted, style = MonarchType.caption)
                Text("${model.confirmedLocalPlatinums}", color = MonarchColor.accentPrimary, style = MonarchType.statLarge)
            }
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(MonarchSpacing.SM), horizontalAlignment = Alignment.Start) {
                Text("STEAM PERFECT GAMES", color = MonarchColor.textMuted, style = MonarchType.caption)
                Text("${model.confirmedLocalPerfectGames}", color = MonarchColor.accentPrimary, style = MonarchType.statLarge)
            }
        }
        // These counts come from records stored locally and are shown apart from the user-entered
        // combined total.
        Text(
            "Platform counts reflect only completion records currently in MONARCH, not your full account history.",
            color = MonarchColor.textMuted,
            style = MonarchType.caption
        )
    }
}
