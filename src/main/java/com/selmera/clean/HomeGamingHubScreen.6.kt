package com.selmera.clean

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.style.TextOverflow
import com.selmera.clean.designsystem.components.MonarchArtworkCard
import com.selmera.clean.designsystem.components.MonarchPlatformBadge
import com.selmera.clean.designsystem.tokens.MonarchColor
import com.selmera.clean.designsystem.tokens.MonarchSpacing
import com.selmera.clean.designsystem.tokens.MonarchType

@Composable
private fun FinalRecentGame(vm: MonarchViewModel, entry: HomeCurrentGame, onClick: (String) -> Unit, width: Dp) {
    // The click handler passes the game id, the same id used to load the cover artwork.
    MonarchArtworkCard(Modifier.width(width).clickable { onClick(entry.game.game.id) }) {
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(MonarchSpacing.SM)) {
            // Cover art is taller than the card is wide.
            Box(Modifier.fillMaxWidth().height(width * 1.32f)) {
                HomeCachedArtwork(
                    vm = vm,
                    gameId = entry.game.game.id,
                    slot = ArtworkSlot.PRIMARY_COVER,
                    kind = MediaVariantKind.CARD,
                    modifier = Modifier.matchParentSize()
                )
            }
            Column(
                Modifier.padding(horizontal = 3.dp),
                verticalArrangement = Arrangement.spacedBy(MonarchSpacing.SM)
            ) {
                // The title is capped at two lines, so long names end in an ellipsis instead of
                // pushing the badge and progress text down.
                Text(
                    entry.game.game.name,
                    style = MonarchType.bodySecondary,
                    color = MonarchColor.textPrimary,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
                MonarchPlatformBadge(entry.journey.version.platform)
                Text(
                    "${entry.journey.journey.percentage}% progress",
                    style = MonarchType.caption,
                    color = MonarchColor.textSecondary
                )
            }
        }
    }
}
