package unnamed

import android.app.Activity
import com.rennonix.ga.client.user.signin.LoginFragment
import com.rennonix.ga.client.user.signin.ReLoginFragment

/** With no remembered user there is nobody to log in again: the login screen is shown instead. */
class ReLoginLoadTask(fragment: ReLoginFragment, activity: Activity?) {
    init {
        if (fragment.loginInfo.account.isEmpty() && activity != null && !activity.isFinishing) {
            LoginFragment.show(fragment.requireFragmentManager())
        }
    }
}
