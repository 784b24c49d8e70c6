package com.selmera.clean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.setMain

/**
 * The host's main thread. Under Robolectric the Android main looper only runs when a test idles it, so
 * Dispatchers.Main becomes unconfined instead: view-model work runs on the thread that starts or resumes it,
 * and the thread that composes (the test rule's, or a window's) counts as the main thread.
 */
@OptIn(ExperimentalCoroutinesApi::class)
object MainThread {
    /**
     * Lasts until Dispatchers.resetMain; call it before a view-model starts any Main work.
     */
    fun start() = Dispatchers.setMain(Dispatchers.Unconfined)
}
