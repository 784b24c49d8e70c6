package com.selmera.clean

// Default content type for lazy items: always null.
private data object HomeCloudUnlockNullKey : (Any?) -> Nothing? {
    /**
     * Returns null for every item, so no item has a key of its own.
     */
    override fun invoke(item: Any?): Nothing? = null
}
