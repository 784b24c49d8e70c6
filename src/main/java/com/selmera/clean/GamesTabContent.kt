package com.selmera.clean

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Games tab body; a tapped game is recorded as a home open, then its detail route is pushed.
 */
private class GamesTabContent(
    private val vm: MonarchViewModel,
    private val nav: NavHostController,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) = ShellGames(vm) { gameId ->
        vm.recordHomeGameOpen(gameId)
        nav.navigate("detail/$gameId")
    }
}
