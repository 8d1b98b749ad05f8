package unnamed

import com.rennonix.ga.client.common.app.BaseActivity

/** The answer to a retried quick match: a failure is told to the user. */
class RetryQuickMatchCallback(private val activity: BaseActivity, private val eventSource: BaseActivity) {

    fun onResult(code: Int) {
        if (code != 0 && !activity.isFinishing) {
            eventSource.toast(ErrorMessageUtil.getMessage(code))
        }
    }
}
