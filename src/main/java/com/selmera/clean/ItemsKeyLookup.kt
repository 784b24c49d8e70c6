package com.selmera.clean

/**
 * Maps a list index to the key of that item; an index outside the list throws.
 */
private class ItemsKeyLookup(private val key: (Object) -> Object?, private val items: List<Object>) : (Int) -> Object? {
    override fun invoke(index: Int): Object? = key(items[index])
}
