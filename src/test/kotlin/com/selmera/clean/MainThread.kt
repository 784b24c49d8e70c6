package com.selmera.clean

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.test.setMain

/**
 * The host's main thread. Under Robolectric the Android main looper only runs when a test idles it,
 * so view models (viewModelScope, Dispatchers.Main) get a real main thread here instead.
 */
@OptIn(ExperimentalCoroutinesApi::class, DelicateCoroutinesApi::class)
object MainThread {
    private val main by lazy { newSingleThreadContext("main") }

    fun start() = Dispatchers.setMain(main)
}
