package com.rennonix.ga.client.guildhall.viewmodel

import unnamed.bl
import unnamed.bz

open class DataUpdateViewModel : bz() {

    private var contentUpdateLiveData: bl<Boolean> = bl()
    private var dataRefreshLiveData: bl<Boolean> = bl()

    fun getContentUpdateLiveData(): bl<Boolean> {
        return contentUpdateLiveData
    }

    fun getDataRefreshLiveData(): bl<Boolean> {
        return dataRefreshLiveData
    }
}
