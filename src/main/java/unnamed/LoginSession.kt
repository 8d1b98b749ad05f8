package unnamed

import android.os.Bundle

/** The QQ request UiControlActivity carries out: its type (1 login, 3 share to QQ, 4 share to Qzone, 9 server-side login), its data and its caller. */
class LoginSession private constructor() {

    var type = 0
    var bundle = Bundle()
    var dataListener: DataListener? = null

    companion object {
        private val instance = LoginSession()

        @JvmStatic
        fun getInstance() = instance
    }
}
