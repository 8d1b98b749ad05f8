package unnamed

import android.support.v4.app.Fragment

/** Hands the new messages of the chat with [account] to the listener, until released. */
class ImHandler(val listener: ImMessageListener, account: String?, fragment: Fragment) {

    init {
        ManagerProxy.getImManager().addHandler(this, account.orEmpty())
    }

    fun release() = ManagerProxy.getImManager().removeHandler(this)
}
