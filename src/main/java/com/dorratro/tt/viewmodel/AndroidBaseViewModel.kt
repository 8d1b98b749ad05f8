package com.dorratro.tt.viewmodel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel

open class AndroidBaseViewModel(application: Application) : AndroidViewModel(application) {

    val myTag: String = javaClass.simpleName

    fun getString(resId: Int): String = getApplication<Application>().getString(resId)
}
