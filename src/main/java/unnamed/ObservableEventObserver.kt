package unnamed

import android.arch.lifecycle.Observer
import com.rennonix.ga.client.common.app.BaseActivity

class ObservableEventObserver(private val activity: BaseActivity) : Observer<Int> {
    override fun onChanged(event: Int?) {
        if (event == ObservableEventHub.EVENT_REAL_NAME) {
            activity.dealRealName()
        }
    }
}
