package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import com.rennonix.g.onestepshare.controler.UiControlActivity
import com.rennonix.ga.R
import com.rennonix.ga.client.user.ThirdpartyLoginHandleFragment

/**
 * Login through Sina Weibo or QQ. QQ goes through the app's QQ bridge (UiControlActivity); its answer continues
 * the login on this screen's third-party login handler. Sina Weibo's sign-in service is not reachable here: that
 * login ends at once with the user told so.
 */
class LoginHelper(private val context: Context?) {

    fun loginWithSina() = unavailable()

    fun loginWithQQ() {
        val activity = context as FragmentActivity
        val fragments = activity.supportFragmentManager
        val handler = fragments.findFragmentByTag(HANDLER) as? ThirdpartyLoginHandleFragment
                ?: ThirdpartyLoginHandleFragment().also { fragments.beginTransaction().add(it, HANDLER).commitNow() }
        LoginSession.getInstance().apply {
            type = 1
            bundle = Bundle()
            dataListener = QqLoginListener(handler)
        }
        activity.startActivity(Intent(activity, UiControlActivity::class.java))
    }

    fun onHostPause() {}

    private fun unavailable() {
        ErrorHandler.dismissLoading()
        context?.let { KeyboardUtil.showToast(it, R.string.third_party_login_unavailable) }
    }

    companion object {
        private const val HANDLER = "ThirdpartyLoginHandleFragment"

        @JvmStatic
        fun onHostResume() {}
    }
}
