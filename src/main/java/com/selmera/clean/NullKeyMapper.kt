package com.selmera.clean

/**
 * Maps any item, including null, to null, so every item gets the same null key.
 */
private object NullKeyMapper : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
