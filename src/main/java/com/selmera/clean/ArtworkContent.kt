package com.selmera.clean

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Artwork showcase; its back action pops the current back stack entry instead of pushing a route.
 */
private class ArtworkContent(
    private val vm: MonarchViewModel,
    private val nav: NavHostController,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) =
        ArtworkShowcaseScreen(vm) { nav.popBackStack() }
}
