package com.rennonix.ga.client.message.viewmodel

import android.app.Application
import com.dorratro.tt.viewmodel.AndroidBaseViewModel
import com.rennonix.ga.R
import unnamed.SearchEntranceData
import android.arch.lifecycle.MutableLiveData as bl

class GlobalSearchEntranceModel(application: Application) : AndroidBaseViewModel(application) {

    private val searchEntranceLiveData = bl<SearchEntranceData>()

    init {
        searchEntranceLiveData.value = SearchEntranceData(getString(R.string.global_search_edit_hint))
    }

    fun getSearchEntranceLiveData(): bl<SearchEntranceData> {
        return searchEntranceLiveData
    }
}
