package unnamed

import android.app.Activity
import android.view.View
import operator.OneClickLogin

/**
 * The one-click login button of the welcome screen (view 0x7f0a11ff): asks the mobile operator for the
 * token of this phone's number and hands it to the listener.
 */
class ThirdPlatformLoginHelper(private val activity: Activity, root: View) {

    interface Listener {
        fun onLoginSuccess(code: String?)
    }

    private var listener: Listener? = null
    private var resumed = false

    init {
        root.findViewById<View>(ONE_CLICK_LOGIN_VIEW).setOnClickListener {
            OneClickLogin.requestToken(activity) { token ->
                if (resumed) listener?.onLoginSuccess(token)
            }
        }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun onResume() {
        resumed = true
    }

    fun onPause() {
        resumed = false
    }

    companion object {
        private const val ONE_CLICK_LOGIN_VIEW = 0x7f0a11ff
    }
}
