package com.selmera.clean

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.selmera.clean.designsystem.tokens.MonarchColor

/**
 * Shows "Set goal" while no goal exists and "Edit" once one does, so the label tracks the goal's
 * null state.
 */
private class FinalRoadTo120TextButtonLabel(private val model: HomeHubState) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Text(
            text = if (model.goal == null) "Set goal" else "Edit",
            color = MonarchColor.accentPrimary,
        )
    }
}
