package com.selmera.clean

/**
 * Maps a lazy index to the key of the item at that index; the index must lie in items.
 */
private class HomeCloudUnlockKeyFn<T>(
    private val key: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = key(items[i])
}
