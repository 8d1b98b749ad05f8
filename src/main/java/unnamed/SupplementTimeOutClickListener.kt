package unnamed

import android.content.DialogInterface
import com.rennonix.ga.client.common.app.BaseActivity

/** "再试一次": asks again for a place in a team. */
class SupplementTimeOutClickListener(private val activity: BaseActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.retrySupplement()
    }
}
