package unnamed

import android.content.Intent
import com.rennonix.ga.client.user.ThirdpartyLoginHandleFragment
import com.rennonix.ga.client.user.signup.ThirdPartySignUpActivity
import com.rennonix.ga.service.user.ILoginEvent

/**
 * The third-party login's answer: logged in, the main page; an account not registered yet goes to the
 * third-party sign-up with its profile (RegisterModelStore); another failure is told.
 */
class LoginEventHandler(private val fragment: ThirdpartyLoginHandleFragment) : ILoginEvent {
    override fun onLoginSuccess(userInfo2: UserInfo2, loginSceneType: Int) {
        val activity = fragment.activity ?: return
        ErrorHandler.dismissLoading()
        MainPageNavigator.toMainPage(activity)
    }

    override fun onLoginFailed(account: String, loginType: Int, errorMsg: String, err: LoginError) {
        val activity = fragment.activity ?: return
        ErrorHandler.dismissLoading()
        if (err.code == ErrorMessageUtil.ACCOUNT_NOT_EXIST && RegisterModelStore.getModel() != null) {
            activity.startActivity(Intent(activity, ThirdPartySignUpActivity::class.java))
        } else {
            KeyboardUtil.showToast(activity, errorMsg)
        }
    }
}
