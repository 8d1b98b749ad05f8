package unnamed

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.support.v4.app.FragmentActivity
import com.rennonix.ga.R
import com.rennonix.ga.base.util.Log

/**
 * The captcha challenge, answered by an outside captcha service. No such service is reachable here, so
 * no challenge is ever passed: [create]'s LiveData stays without a ticket, [start]'s answers without one.
 */
class CaptchaProxy {

    companion object {
        @JvmStatic
        fun create(activity: FragmentActivity): LiveData<CaptchaInfo> {
            Log.i("CaptchaProxy", "captcha requested by %s, no captcha service", activity.javaClass.simpleName)
            return MutableLiveData()
        }

        @JvmStatic
        fun start(activity: FragmentActivity): LiveData<CaptchaResult> {
            Log.i("CaptchaProxy", "captcha started by %s, no captcha service", activity.javaClass.simpleName)
            return MutableLiveData<CaptchaResult>().apply { postValue(CaptchaResult("", activity.getString(R.string.captcha_unavailable))) }
        }
    }
}
