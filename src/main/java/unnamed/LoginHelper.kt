package unnamed

import android.content.Context
import com.rennonix.ga.R

/**
 * Login through Sina Weibo or QQ, whose sign-in services are not reachable here: the login ends at once
 * with the user told so.
 */
class LoginHelper(private val context: Context?) {

    fun loginWithSina() = unavailable()

    fun loginWithQQ() = unavailable()

    fun onHostPause() {}

    private fun unavailable() {
        ErrorHandler.dismissLoading()
        context?.let { KeyboardUtil.showToast(it, R.string.third_party_login_unavailable) }
    }

    companion object {
        @JvmStatic
        fun onHostResume() {}
    }
}
