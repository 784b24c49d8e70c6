package com.selmera.clean

/**
 * Maps a list index to that item's content type; an index outside the list throws.
 */
private class ItemsContentTypeLookup(private val contentType: (Object) -> Object?, private val items: List<Object>) : (Int) -> Object? {
    override fun invoke(index: Int): Object? = contentType(items[index])
}
