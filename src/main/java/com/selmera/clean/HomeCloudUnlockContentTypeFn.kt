package com.selmera.clean

/**
 * Maps a lazy index to the content type of the item at that index.
 */
private class HomeCloudUnlockContentTypeFn<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType(items[i])
}
