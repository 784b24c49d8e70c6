package com.selmera.clean

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Roadmap tab body; it takes only the view model and no navigation.
 */
private class RoadmapTabContent(
    private val vm: MonarchViewModel,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) = ShellRoadmap(vm)
}
