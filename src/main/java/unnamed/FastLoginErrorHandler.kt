package unnamed

import com.dorratro.tt.viewmodel.login.FastLoginViewModel

class FastLoginErrorHandler(private val viewModel: FastLoginViewModel) : (Resource<FastLoginInfo>) -> Unit {
    override fun invoke(resource: Resource<FastLoginInfo>) {
        viewModel.getFastLoginResult().value = FastLoginResult(resource.code.toLong(), resource.message ?: "")
    }
}
