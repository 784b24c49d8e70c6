package com.selmera.clean

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.selmera.clean.designsystem.tokens.MonarchAdaptive
import com.selmera.clean.designsystem.tokens.MonarchWindowSize

/**
 * Caps home content at the size class's maximum width; narrower windows still get full width.
 */
@Composable
private fun HomeFinalWidth(size: MonarchWindowSize, content: @Composable ColumnScope.() -> Unit) {
    // widthIn must come before fillMaxWidth so the column fills only up to the cap; reversed,
    // fillMaxWidth would fix the width to the parent's and the cap would be ignored.
    Column(
        modifier = Modifier.widthIn(max = MonarchAdaptive.contentMaxWidth(size)).fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = content,
    )
}
