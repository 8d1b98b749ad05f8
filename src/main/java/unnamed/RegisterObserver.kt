package unnamed

import android.arch.lifecycle.Observer
import com.dorratro.tt.viewmodel.login.FastLoginViewModel
import com.rennonix.ga.client.common.app.BaseFragment

class RegisterObserver(private val viewModel: FastLoginViewModel, private val fragment: BaseFragment,
                       private val phone: String, private val token: String, private val nickName: String,
                       private val gender: Int, private val inviteCode: String) : Observer<Resource<FastLoginInfo>> {
    override fun onChanged(resource: Resource<FastLoginInfo>?) {
        if (resource != null && resource.isSuccess) {
            viewModel.getLoginInfo().value = resource.data
        }
    }
}
