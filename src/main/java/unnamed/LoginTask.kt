package unnamed

import com.dorratro.tt.viewmodel.login.LoginViewModel

class LoginTask(private val viewModel: LoginViewModel, private val user: String, private val password: String) : Runnable {
    override fun run() {
        viewModel.loginManager.login(user, password)
    }
}
