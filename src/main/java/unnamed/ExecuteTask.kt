package unnamed

import com.rennonix.ga.base.util.Log

/** Runs a request on a work thread, with the captcha ticket in its BaseRequest. */
class ExecuteTask(private val captchaInfo: CaptchaInfo, private val tag: String,
                  private val runnable: (BaseRequest) -> Unit) : Runnable {
    override fun run() {
        Log.d(tag, "execute request")
        runnable(BaseRequest(captchaInfo.ticket))
    }
}
