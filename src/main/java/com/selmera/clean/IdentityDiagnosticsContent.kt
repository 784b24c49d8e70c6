package com.selmera.clean

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Identity diagnostics screen; back pops the current entry off the stack.
 */
private class IdentityDiagnosticsContent(
    private val vm: MonarchViewModel,
    private val nav: NavHostController,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) =
        IdentityDiagnosticsScreen(vm) { nav.popBackStack() }
}
