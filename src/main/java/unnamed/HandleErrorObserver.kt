package unnamed

import android.arch.lifecycle.Observer
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import com.dorratro.tt.viewmodel.login.LoginViewModel

/** A passed captcha: the verification of the failed login is submitted. */
class HandleErrorObserver(private val viewModel: LoginViewModel, private val activity: FragmentActivity,
                          private val fragment: Fragment, private val errorInfo: ErrorInfo?) : Observer<CaptchaInfo> {
    override fun onChanged(captchaInfo: CaptchaInfo?) {
        if (captchaInfo != null && !activity.isFinishing) {
            viewModel.submitNoLoginVerify(fragment, errorInfo, captchaInfo)
        }
    }
}
