package unnamed

import android.arch.lifecycle.Observer
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.client.common.app.BaseActivity

class BooleanStateObserver(private val activity: BaseActivity) : Observer<Boolean> {
    override fun onChanged(state: Boolean?) {
        Log.d(activity.tag, "boolean state %s", state)
    }
}
