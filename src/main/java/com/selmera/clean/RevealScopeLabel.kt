/*
 * Renders an 11sp label in a Compose row, reading "Reveal" followed by the scope's name in
 * lowercase.
 */
package com.selmera.clean

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

class RevealScopeLabel(private val scope: RevealScope) {

    @Composable
    fun RowScope.invoke() {
        Text(
            text = "Reveal ${scope.name.lowercase()}",
            fontSize = 11.sp
        )
    }
}
