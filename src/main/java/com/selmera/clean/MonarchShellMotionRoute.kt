package com.selmera.clean

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * The back stack entry is unused; the motion screen reads everything from the shared view model.
 */
private class MonarchShellMotionRoute(private val vm: MonarchViewModel) {
    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        MotionScreen(vm)
    }
}
