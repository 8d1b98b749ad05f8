package unnamed

import android.arch.lifecycle.Observer
import com.dorratro.tt.viewmodel.login.FastLoginViewModel
import com.rennonix.ga.client.common.app.BaseFragment

class FastLoginTokenObserver(private val viewModel: FastLoginViewModel, private val fragment: BaseFragment,
                             private val token: String) : Observer<Resource<FastLoginInfo>> {
    override fun onChanged(resource: Resource<FastLoginInfo>?) {
        if (resource != null && resource.isSuccess) {
            viewModel.getLoginInfo().value = resource.data
            viewModel.getFastLoginResult().value = FastLoginResult(0, "")
        }
    }
}
