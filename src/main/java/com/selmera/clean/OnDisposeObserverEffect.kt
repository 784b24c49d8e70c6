package com.selmera.clean

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Returned from a DisposableEffect so the observer is removed when the effect leaves composition,
 * avoiding a leaked registration.
 */
private class OnDisposeObserverEffect(
    private val lifecycle: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() = lifecycle.lifecycle.removeObserver(observer)
}
