package unnamed

import android.arch.lifecycle.Observer
import com.rennonix.ga.R
import com.rennonix.ga.client.common.app.BaseActivity

class QuickMatchStateObserver(private val activity: BaseActivity) : Observer<Int> {
    override fun onChanged(state: Int?) {
        when (state) {
            QuickMatchState.TIMEOUT -> activity.createMatchTimeOutDialog(ManagerProxy.getQuickMatchManager().gameName)
            QuickMatchState.FAILED -> activity.createRetryQuickMatchDialog(R.string.quick_match_failed_tip)
        }
    }
}
