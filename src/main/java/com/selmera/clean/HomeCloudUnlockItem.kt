package com.selmera.clean

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.selmera.clean.designsystem.tokens.MonarchType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Draws one unlock tile at a list index; the index must be within items.
 */
private class HomeCloudUnlockItem(
    private val items: List<HomeCloudUnlock>,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) {
        val unlock = items[i]
        Column(
            Modifier.width(78.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                Modifier
                    .size(70.dp)
                    .clip(RoundedCornerShape(11.dp))
                    .border(1.dp, Color(0xFF415373), RoundedCornerShape(11.dp))
            ) {
                HomeCloudArtwork(unlock.art, Modifier.fillMaxSize())
                // Any platform other than "Steam" shows the "PS" badge, including unknown values.
                Text(
                    if (unlock.platform == "Steam") "S" else "PS",
                    Modifier
                        .align(Alignment.BottomEnd)
                        .background(Color(0xFF101725))
                        .padding(3.dp),
                    color = Color.White,
                    style = MonarchType.caption,
                )
            }
            // Falls back to the game name when the unlock has no name of its own; long names wrap
            // to two lines and are then cut with an ellipsis.
            Text(
                unlock.name ?: unlock.game,
                color = Color.LightGray,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MonarchType.caption,
            )
            // earnedAt is read as epoch milliseconds; Locale.US keeps English month names on every
            // device, for example "Mar 5". A new formatter is made on each recomposition.
            Text(
                SimpleDateFormat("MMM d", Locale.US).format(Date(unlock.earnedAt)),
                color = Color(0xFF91A5C4),
                style = MonarchType.caption,
            )
        }
    }
}
