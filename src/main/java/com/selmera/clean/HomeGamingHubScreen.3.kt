package com.selmera.clean

import android.util.TypedValue
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selmera.clean.designsystem.tokens.MonarchColor
import com.selmera.clean.designsystem.tokens.MonarchType

// Artwork and trophy composables of the gaming hub screen: the final hero image,
// a trophy tile and the icon drawn inside it.

@Composable
fun FinalHeroImage(
    render: MediaRender?,
    modifier: Modifier = Modifier,
) {
    val bitmap = render?.bitmap
    // A missing render or a render without a bitmap both show the bundled fallback artwork.
    if (bitmap == null) {
        Image(painter = painterResource(R.drawable.artwork_fallback), contentDescription = "Cached artwork fallback", modifier = modifier, contentScale = ContentScale.Crop)
    } else {
        Image(bitmap = bitmap.asImageBitmap(), contentDescription = "Cached game artwork", modifier = modifier, contentScale = ContentScale.Crop)
    }
}

@Composable
private fun FinalTrophyTile(card: HomeTrophyCard, size: Dp) {
    Column(
        modifier = Modifier.width(size),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(3.dp),
    ) {
        Box(
            modifier = Modifier
                .size(size)
                .clip(RoundedCornerShape(12.dp))
                .background(MonarchColor.surfacePrimary)
                .border(1.dp, MonarchColor.divider, RoundedCornerShape(12.dp)),
            contentAlignment = Alignment.Center,
        ) {
            FinalTrophyIcon(card)
            // Any platform other than "STEAM" is labelled "PS".
            val platformLabel = if (card.platform == "STEAM") "S" else "PS"
            Text(text = platformLabel, modifier = Modifier.align(Alignment.BottomEnd).background(Color(0xC90C1527), RoundedCornerShape(5.dp)).padding(horizontal = 3.dp, vertical = 1.dp), color = Color.White, style = MonarchType.caption.copy(fontSize = 8.sp))
        }
        // The title is hidden for protected cards, matching the hidden icon.
        if (!card.protected) {
            Text(text = card.title, color = MonarchColor.textSecondary, overflow = TextOverflow.Ellipsis, maxLines = 1, style = MonarchType.caption.copy(fontSize = 9.sp))
        }
    }
}

@Composable
private fun FinalTrophyIcon(card: HomeTrophyCard) {
    val context = LocalContext.current
    // Keyed on iconName and protected so the name lookup and file check rerun only when either
    // changes, not on every recomposition.
    val resolvedId = remember(card.iconName, card.protected) {
        // Protected cards never show their real icon, and a null or blank name cannot name a
        // drawable, so both go straight to the glyph.
        if (card.protected || card.iconName.isNullOrBlank()) {
            0
        } else {
            // Looks the drawable up by name at runtime; an unknown name yields 0, which falls
            // through to the text glyph.
            val id = context.resources.getIdentifier(card.iconName, "drawable", context.packageName)
            if (id == 0) {
                0
            } else {
                try {
                    val resources = context.resources
                    val typedValue = TypedValue()
                    // resolveRefs = true follows aliases to the final resource, so
                    // typedValue.string holds the real file path, such as a path ending in ".png".
                    resources.getValue(id, typedValue, true)
                    // Only resources backed by a bitmap file are used as the icon
                    val resPath = typedValue.string?.toString()?.lowercase() ?: ""
                    if (resPath.endsWith(".webp") || resPath.endsWith(".png") || 
                        resPath.endsWith(".jpg") || resPath.endsWith(".jpeg")) {
                        // A valid id is returned only for a bitmap file; vector or other XML
                        // drawables map to 0.
                        id
                    } else {
                        0
                    }
                } catch (e: Throwable) {
                    0
                }
            }
        }
    }

    if (resolvedId != 0) {
        Image(
            painter = painterResource(resolvedId), 
            contentDescription = "Achievement icon", 
            modifier = Modifier.fillMaxSize(), 
            contentScale = ContentScale.Crop
        )
    } else {
        // A protected card shows "?" while a card without a usable icon shows "✦".
        Text(text = if (card.protected) "?" else "✦", color = MonarchColor.accentPrimary, style = MonarchType.screenTitle)
    }
}
