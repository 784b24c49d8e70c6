package com.selmera.clean

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Roadmap intelligence screen; it takes only the view model and has no back action.
 */
private class RoadmapIntelligenceContent(
    private val vm: MonarchViewModel,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) =
        RoadmapIntelligenceScreen(vm)
}
