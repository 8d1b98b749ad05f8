package com.rennonix.ga.client.guildhall.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

open class DataUpdateViewModel : ViewModel() {

    @JvmField var contentUpdateLiveData: MutableLiveData<Boolean> = MutableLiveData()
    @JvmField var dataRefreshLiveData: MutableLiveData<Boolean> = MutableLiveData()

    fun getContentUpdateLiveData(): MutableLiveData<Boolean> {
        return contentUpdateLiveData
    }

    fun getDataRefreshLiveData(): MutableLiveData<Boolean> {
        return dataRefreshLiveData
    }
}
