package unnamed

import android.arch.lifecycle.Observer
import android.support.v4.app.Fragment
import com.dorratro.tt.viewmodel.login.LoginViewModel

/** The end of a login verification (step 2): its message is told to the user. */
class VerifyStateObserver(private val viewModel: LoginViewModel, private val fragment: Fragment) : Observer<VerifyState> {
    override fun onChanged(state: VerifyState?) {
        if (state != null && state.step == 2 && state.message.isNotEmpty()) {
            KeyboardUtil.toast(fragment.context, state.message)
        }
    }
}
