package unnamed

import android.arch.lifecycle.Observer
import android.support.v4.app.Fragment
import android.widget.EditText
import com.dorratro.tt.viewmodel.login.LoginViewModel

/** A failed login: the user is told why, and types the password again. */
class LoginFailureObserver(private val viewModel: LoginViewModel?, private val fragment: Fragment,
                           private val passwordEdit: EditText? = null) : Observer<LoginFailureEvent> {

    constructor(fragment: Fragment) : this(null, fragment)
    override fun onChanged(event: LoginFailureEvent?) {
        val context = fragment.context ?: return
        if (event == null) return
        KeyboardUtil.dismissProgress()
        KeyboardUtil.showToast(context, event.errorMessage)
        passwordEdit?.setText("")
    }
}
