package unnamed

import android.arch.lifecycle.Observer
import com.rennonix.ga.client.common.app.BaseActivity

class RealNameResultObserver(private val activity: BaseActivity) : Observer<RealNameVerifyInfo> {
    override fun onChanged(info: RealNameVerifyInfo?) {
        if (info != null && info.verifyStatus == 0) {
            activity.showNotRealNameDialog()
        }
    }
}
