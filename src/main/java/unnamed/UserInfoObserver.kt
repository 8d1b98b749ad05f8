package unnamed

import android.arch.lifecycle.Observer
import android.support.v4.app.Fragment
import com.dorratro.tt.viewmodel.login.LoginViewModel

/** Logged in: the home screen replaces the login screens (once, whichever fragment sees it first). */
class UserInfoObserver(private val viewModel: LoginViewModel, private val fragment: Fragment) : Observer<LoginInfo> {
    override fun onChanged(info: LoginInfo?) {
        val activity = fragment.activity ?: return
        if (info != null && !activity.isFinishing) {
            MainPageNavigator.toMainPage(activity)
        }
    }
}
