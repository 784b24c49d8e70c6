/*
 * Supplies a new no-argument MotionConfig on each call, never suspending.
 */
package com.selmera.clean

class LocalMotionConfigProvider : MotionConfigProvider {
    override suspend fun get() = MotionConfig()
}
