/*
 * Callable that, when invoked, writes the view's game id into a Compose state, so readers of that
 * state recompose.
 */
package com.selmera.clean

import androidx.compose.runtime.MutableState

private class CurrentIdSelector(
    private val view: GameView,
    private val currentId: MutableState<String?>,
) : () -> Unit {
    override fun invoke() { currentId.value = view.game.id }
}
