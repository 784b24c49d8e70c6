package com.selmera.clean

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.selmera.clean.designsystem.tokens.MonarchType

/**
 * Renders one title card per lazy-list slot. The index must be within items, or the lookup throws.
 */
private class HomeCloudItem(private val items: List<HomeCloudTitle>, private val compact: Boolean) {
    @Composable operator fun invoke(scope: LazyItemScope, index: Int) {
        // Compact mode narrows the card from 180 to 135 dp and the artwork height scales from 228
        // to 177 dp, keeping a similar portrait ratio.
        val title = items[index]; Column(Modifier.width(if(compact)135.dp else 180.dp), verticalArrangement=Arrangement.spacedBy(6.dp)) {
            HomeCloudArtwork(title.art, Modifier.fillMaxWidth().height(if(compact)177.dp else 228.dp).clip(RoundedCornerShape(13.dp)), label="portrait")
            Text(title.name, color=Color.White, style=MonarchType.bodySecondary, maxLines=2, overflow=TextOverflow.Ellipsis)
            // The caption says last played only when lastPlayed is set. Otherwise the title is
            // assumed to come from trophy activity alone.
            Text(if (title.lastPlayed != null) "${title.platform} · last played confirmed" else "${title.platform} · trophy activity", color=Color(0xFF98AED0), style=MonarchType.caption)
        }
    }
}
