package unnamed

import android.content.DialogInterface
import com.rennonix.ga.client.common.app.BaseActivity

class RetryQuickMatchClickListener(private val activity: BaseActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        ManagerProxy.getQuickMatchManager().requestRetryQuickMatchV2(RetryQuickMatchCallback(activity, activity))
    }
}
