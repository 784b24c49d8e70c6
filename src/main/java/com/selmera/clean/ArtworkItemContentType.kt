package com.selmera.clean

/**
 * Maps a lazy list index to a content type so items of the same kind can reuse compositions; index
 * must be within items.
 */
private class ArtworkItemContentType(
    private val contentType: (GameView) -> Any,
    private val items: List<GameView>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val item = items[index]
        return contentType(item)
    }
}
