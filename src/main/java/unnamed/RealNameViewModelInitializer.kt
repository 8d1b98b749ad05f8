package unnamed

import android.arch.lifecycle.ViewModelProviders
import com.dorratro.tt.viewmodel.realname.RealNameVerifyViewModel
import com.rennonix.ga.client.common.app.BaseActivity

class RealNameViewModelInitializer(private val activity: BaseActivity) : () -> RealNameVerifyViewModel {
    override fun invoke(): RealNameVerifyViewModel =
            ViewModelProviders.of(activity, activity.factory).get(RealNameVerifyViewModel::class.java)
}
