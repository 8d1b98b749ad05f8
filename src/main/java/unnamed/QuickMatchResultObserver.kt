package unnamed

import android.arch.lifecycle.Observer
import com.rennonix.ga.client.common.app.BaseActivity

class QuickMatchResultObserver(private val activity: BaseActivity) : Observer<List<QuickMatchResult>> {
    override fun onChanged(result: List<QuickMatchResult>?) {
        if (!result.isNullOrEmpty()) {
            activity.createMatchSuccessDialog()
        }
    }
}
