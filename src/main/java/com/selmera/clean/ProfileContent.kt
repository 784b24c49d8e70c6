package com.selmera.clean

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Profile tab body; its single callback pushes the "internal/tools" route.
 */
private class ProfileContent(
    private val vm: MonarchViewModel,
    private val nav: NavHostController,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) = ShellProfile(vm) {
        nav.navigate("internal/tools")
    }
}
