package unnamed

import com.rennonix.ga.client.user.signin.ReLoginFragment
import com.rennonix.ga.service.user.ILoginEvent

/** Logged in: the main page; a failure is shown in an alert. */
class ReLoginEventListener(private val fragment: ReLoginFragment) : ILoginEvent {
    override fun onLoginSuccess(userInfo2: UserInfo2, loginSceneType: Int) {
        val activity = fragment.activity ?: return
        ErrorHandler.dismissLoading()
        // the login form shown over this screen may have opened the home screen already
        if (!activity.isFinishing) MainPageNavigator.toMainPage(activity)
    }

    override fun onLoginFailed(account: String, loginType: Int, errorMsg: String, err: LoginError) {
        if (!fragment.isAdded) return
        ErrorHandler.dismissLoading()
        ReLoginFragment.createAlertDialog(fragment, errorMsg).show(fragment.requireFragmentManager(), null)
    }
}
