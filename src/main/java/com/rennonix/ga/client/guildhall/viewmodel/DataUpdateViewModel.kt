package com.rennonix.ga.client.guildhall.viewmodel

import android.arch.lifecycle.MutableLiveData as bl
import android.arch.lifecycle.ViewModel as bz

open class DataUpdateViewModel : bz() {

    @JvmField var contentUpdateLiveData: bl<Boolean> = bl()
    @JvmField var dataRefreshLiveData: bl<Boolean> = bl()

    fun getContentUpdateLiveData(): bl<Boolean> {
        return contentUpdateLiveData
    }

    fun getDataRefreshLiveData(): bl<Boolean> {
        return dataRefreshLiveData
    }
}
