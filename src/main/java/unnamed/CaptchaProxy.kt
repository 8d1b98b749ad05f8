package unnamed

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.support.v4.app.FragmentActivity
import com.rennonix.ga.base.util.Log

/**
 * The captcha challenge, answered by an outside captcha service. No such service is reachable here, so
 * no challenge is ever passed: the LiveData stays without a ticket.
 */
class CaptchaProxy {

    companion object {
        @JvmStatic
        fun create(activity: FragmentActivity): LiveData<CaptchaInfo> {
            Log.i("CaptchaProxy", "captcha requested by %s, no captcha service", activity.javaClass.simpleName)
            return MutableLiveData()
        }
    }
}
