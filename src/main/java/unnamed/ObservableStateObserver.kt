package unnamed

import android.arch.lifecycle.Observer
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.client.common.app.BaseActivity

class ObservableStateObserver(private val activity: BaseActivity) : Observer<Int> {
    override fun onChanged(state: Int?) {
        Log.d(activity.tag, "app state %s", state)
    }
}
