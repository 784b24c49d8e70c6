package com.selmera.clean

// Default content type for lazy items: always null.
private data object HomeCloudUnlockNullContentType : (Any?) -> Nothing? {
    /**
     * Returns null for every item, so all items share one content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
