package unnamed

import com.dorratro.tt.viewmodel.login.FastLoginViewModel

class RegisterErrorHandler(private val viewModel: FastLoginViewModel) : (Resource<FastLoginInfo>) -> Unit by FastLoginErrorHandler(viewModel)
