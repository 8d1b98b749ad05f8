package unnamed

import android.arch.lifecycle.Observer
import com.rennonix.ga.client.common.app.BaseActivity

class SupplementMatchAgainObserver(private val activity: BaseActivity) : Observer<Boolean> {
    override fun onChanged(show: Boolean?) {
        if (show == true) {
            activity.createSupplementMatchAgainDialog()
        }
    }
}
