package com.dorratro.tt.viewmodel.captcha

import android.support.v4.app.FragmentActivity
import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.util.Log
import unnamed.CaptchaProxy
import unnamed.CaptchaResult
import android.arch.lifecycle.Observer

class CaptchaViewModel(
    private val captchaProxy: CaptchaProxy
) : BaseViewModel() {
    fun startCaptcha(activity: FragmentActivity, consumer: ((CaptchaResult) -> Unit)?) {
        Log.i(myTag, "start captcha")
        // The observer is tied to the activity's lifecycle. Results are dropped if they are null
        // or the activity is finishing.
        CaptchaProxy.start(activity).observe(activity, Observer {
            Log.i(myTag, "get captcha result")
            if (activity.isFinishing) {
                return@Observer
            }
            consumer?.invoke(it ?: return@Observer)
        })
    }
}
