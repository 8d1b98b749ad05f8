package unnamed

import android.content.Context
import com.rennonix.ga.base.util.Log

/** Starts the outside captcha service's challenge; none is reachable here, so the callback is never answered. */
object CaptchaHelper {

    @JvmStatic
    fun verify(context: Context, callback: CaptchaCallback) {
        Log.i("CaptchaHelper", "captcha requested, no captcha service")
    }
}
