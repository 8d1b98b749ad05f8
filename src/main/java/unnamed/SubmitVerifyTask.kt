package unnamed

import android.os.Handler
import android.os.Looper
import com.dorratro.tt.viewmodel.login.LoginViewModel

/** Asks the server to verify the account of a failed login: the user is then to confirm the password. */
class SubmitVerifyTask(private val viewModel: LoginViewModel, private val captchaInfo: CaptchaInfo?,
                       private val errorInfo: ErrorInfo?) : Runnable {
    override fun run() {
        val account = errorInfo?.account ?: return
        if (captchaInfo?.ticket.isNullOrEmpty()) return
        Handler(Looper.getMainLooper()).post { EventBusHelper.post(NoLoginVerifyPasswordEvent(account)) }
    }
}
