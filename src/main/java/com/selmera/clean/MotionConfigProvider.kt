/*
 * Suspending source of the MotionConfig that MotionEngine.initialize() stores.
 */
package com.selmera.clean

interface MotionConfigProvider { suspend fun get(): MotionConfig }
