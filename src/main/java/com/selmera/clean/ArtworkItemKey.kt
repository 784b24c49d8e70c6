package com.selmera.clean

/**
 * Maps a lazy list index to its stable key; the index must be within items, or the list lookup
 * throws.
 */
private class ArtworkItemKey(
    private val key: (GameView) -> Any,
    private val items: List<GameView>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val item = items[index]
        return key(item)
    }
}
