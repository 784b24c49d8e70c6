package com.selmera.clean

// Default per-item content type: none.
private object ItemsDefaultKey : (Object?) -> Object? {
    /**
     * Returning null for every item means no item gets its own content type.
     */
    override fun invoke(item: Object?): Object? = null
}
