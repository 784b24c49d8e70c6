package com.selmera.clean

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A selected title draws dark bold text, otherwise white medium text. One line only, so long names
 * are cut off.
 */
@Composable
private fun GameTitleText(view: GameView, selected: Boolean) {
    Text(
        view.game.name,
        color = if (selected) Color(0xFF171A24) else mediaWhite,
        fontSize = 11.sp,
        fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
        maxLines = 1,
        modifier = Modifier.padding(horizontal = 13.dp, vertical = 11.dp),
    )
}
