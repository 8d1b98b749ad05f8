package com.rennonix.ga.lifecycle

import android.arch.lifecycle.GenericLifecycleObserver
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner

/** Tells whether an owner's lifecycle is at least [activeState], on every change, until the owner is destroyed. */
class LifecycleBoundObserver(private val activeState: Lifecycle.State) {

    fun observe(owner: LifecycleOwner, callback: (Boolean) -> Unit) {
        owner.lifecycle.addObserver(object : GenericLifecycleObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                val state = source.lifecycle.currentState
                if (state == Lifecycle.State.DESTROYED) {
                    source.lifecycle.removeObserver(this)
                }
                callback(state.isAtLeast(activeState))
            }
        })
    }
}
