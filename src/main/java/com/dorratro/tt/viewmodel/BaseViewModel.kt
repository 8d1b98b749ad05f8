package com.dorratro.tt.viewmodel

import android.arch.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {

    val myTag: String = javaClass.simpleName
}
