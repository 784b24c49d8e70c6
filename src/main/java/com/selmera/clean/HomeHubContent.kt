package com.selmera.clean

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Home screen body; the three hub links switch tabs through navigateTab with the "games",
 * "roadmap" and "awards" routes instead of pushing onto nav.
 */
private class HomeHubContent(
    private val vm: MonarchViewModel,
    private val navigateTab: (String) -> Unit,
    private val nav: NavHostController,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) = HomeGamingHubScreen(
        vm = vm,
        onLibraryClick = { navigateTab("games") },
        onTimelineClick = { navigateTab("roadmap") },
        onAwardsClick = { navigateTab("awards") },
        onGameClick = { gameId ->
            vm.recordHomeGameOpen(gameId)
            nav.navigate("detail/$gameId")
        },
    )
}
