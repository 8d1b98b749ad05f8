package com.rennonix.ga.client.channel.blinddate.success

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import unnamed.BlindDateSuccessInfo
import android.arch.lifecycle.MutableLiveData as bl

class BlindDateSuccessViewModel(application: Application) : AndroidViewModel(application) {

    val successData = bl<BlindDateSuccessInfo>()

    val successFlag = bl<Boolean>()

}
