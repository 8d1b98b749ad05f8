package com.rennonix.ga.client.mission

import android.app.Application

import com.rennonix.ga.lifecycle.LiveViewModel

import unnamed.ObservableValue

class QuickMatchViewModel(application: Application) : LiveViewModel(application) {
    /**
     * Kept private, so only this view model can change the match state.
     */
    private val matchState: ObservableValue<Int> = ObservableValue()
}
