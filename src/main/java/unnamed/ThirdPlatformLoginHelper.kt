package unnamed

import android.app.Activity
import android.view.View
import com.rennonix.ga.R
import operator.OneClickLogin

/**
 * The one-click login button of the welcome screen (view btn_one_click_login): asks the mobile operator for the
 * token of this phone's number and hands it to the listener.
 */
class ThirdPlatformLoginHelper(private val activity: Activity, root: View) {

    interface Listener {
        fun onLoginSuccess(code: String?)
    }

    private var listener: Listener? = null
    private var resumed = false

    init {
        root.findViewById<View>(R.id.btn_one_click_login).setOnClickListener {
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
}
