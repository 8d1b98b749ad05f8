package com.rennonix.ga.client.channel.blinddate.success

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData
import unnamed.BlindDateSuccessInfo

/**
 * Plain holder whose values are always set by callers; this class never writes them.
 */
class BlindDateSuccessViewModel(application: Application) : AndroidViewModel(application) {

    val successData = MutableLiveData<BlindDateSuccessInfo>()

    val successFlag = MutableLiveData<Boolean>()

}
