package com.dorratro.tt.viewmodel.home

import android.arch.lifecycle.MutableLiveData
import com.dorratro.tt.viewmodel.BaseViewModel

class HomeTabViewModel : BaseViewModel() {
    private val tabIndex = MutableLiveData<Int>()

    /**
     * Returns the mutable holder itself, so callers both select and observe the tab.
     */
    fun getTabIndex(): MutableLiveData<Int> {
        return tabIndex
    }
}
