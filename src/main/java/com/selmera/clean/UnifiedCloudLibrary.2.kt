package com.selmera.clean

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.selmera.clean.designsystem.components.MonarchSurface

@Composable
fun CloudLibraryPanel(library: CloudLibrary, filter: String) {
    // "All" is the sentinel for no filtering; any other value must equal a journey platform
    // exactly, with case mattering.
    val visibleGames = library.games.filter { game -> filter == "All" || game.journeys.any { it.platform == filter } }
    // The journey count applies the same platform filter per game, so with filter "PC" a game with
    // PC and console journeys adds 1, not 2.
    Text("CONNECTED LIBRARY · ${visibleGames.size} games · ${visibleGames.sumOf { game -> game.journeys.count { filter == "All" || it.platform == filter } }} platform journeys", color = Color.White)
    if (library.cached) Text("Cached data · refresh may be needed", color = Color(0xFFE2BC7A))
    library.error?.let { Text(it, color = Color(0xFFE2BC7A)) }
    // Empty result still shows the header with zero counts above this notice.
    if (visibleGames.isEmpty()) Text("No synced games available yet", color = Color.LightGray)
    visibleGames.forEach { game ->
        MonarchSurface(Modifier.fillMaxWidth()) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Cover comes from the first journey matching the filter that has one; falls back
                // to the game's own cover when none does.
                HomeCloudArtwork(game.journeys.firstNotNullOfOrNull { journey -> journey.takeIf { filter == "All" || it.platform == filter }?.cover } ?: game.cover, Modifier.width(56.dp).height(80.dp), shape = "portrait")
                Column(Modifier.weight(1f)) {
                    Text(game.name, color = Color.White, style = MaterialTheme.typography.titleMedium)
                    game.journeys.filter { filter == "All" || it.platform == filter }.forEach { journey ->
                        Text(journey.platform + journey.progress?.let { " · $it%" }.orEmpty() + if (journey.progress == null) " · Progress not synced" else "", color = Color.LightGray)
                    }
                }
            }
        }
    }
}
