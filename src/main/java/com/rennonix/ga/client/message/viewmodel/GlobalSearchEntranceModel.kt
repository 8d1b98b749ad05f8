package com.rennonix.ga.client.message.viewmodel

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import com.dorratro.tt.viewmodel.AndroidBaseViewModel
import com.rennonix.ga.R
import unnamed.SearchEntranceData

class GlobalSearchEntranceModel(application: Application) : AndroidBaseViewModel(application) {

    private val searchEntranceLiveData = MutableLiveData<SearchEntranceData>()

    init {
        // Set in init so that observers get the hint immediately. Nothing here changes it
        // afterwards.
        searchEntranceLiveData.value = SearchEntranceData(getString(R.string.global_search_edit_hint))
    }

    fun getSearchEntranceLiveData(): MutableLiveData<SearchEntranceData> {
        return searchEntranceLiveData
    }
}
