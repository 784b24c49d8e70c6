package com.selmera.clean

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry
import com.selmera.clean.designsystem.components.MonarchEmptyState

private class GameDetailContent(
    private val vm: MonarchViewModel,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        val games by vm.games.collectAsState()
        // A missing arguments bundle or "id" key gives null, which matches no game and shows the
        // empty state.
        val gameId = entry.arguments?.getString("id")
        // This is re-evaluated whenever games emits, so the detail appears once the library
        // finishes loading.
        val view = games.firstOrNull { it.game.id == gameId }
        if (view == null) {
            MonarchEmptyState("Game not found", "The offline library may still be loading.")
        } else {
            ShellGameDetail(vm, view)
        }
    }
}
