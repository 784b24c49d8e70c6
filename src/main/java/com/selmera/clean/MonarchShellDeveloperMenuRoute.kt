package com.selmera.clean

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Each callback pushes a fixed "internal/..." route string, so these must match the destinations
 * registered in the nav graph or navigate throws.
 */
private class MonarchShellDeveloperMenuRoute(private val nav: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        // Every tap pushes a new entry onto the back stack; repeated taps stack duplicates because
        // no launchSingleTop is set.
        ShellDeveloperMenu(
            onDiagnostics = { nav.navigate("internal/diagnostics") },
            onMotion = { nav.navigate("internal/motion") },
            onArtwork = { nav.navigate("internal/artwork") },
            onIdentity = { nav.navigate("internal/identity") },
            onSpoilers = { nav.navigate("internal/spoilers") },
            onRoadmap = { nav.navigate("internal/roadmap") },
        )
    }
}
