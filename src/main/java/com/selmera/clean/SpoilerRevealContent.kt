package com.selmera.clean

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Spoiler reveal screen; it takes only the view model and no navigation callbacks.
 */
private class SpoilerRevealContent(
    private val vm: MonarchViewModel,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) = SpoilerRevealScreen(vm)
}
