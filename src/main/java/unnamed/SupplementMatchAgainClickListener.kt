package unnamed

import android.content.DialogInterface
import com.rennonix.ga.client.common.app.BaseActivity

/** "继续补位": asks for another place in a team. */
class SupplementMatchAgainClickListener(private val activity: BaseActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.retrySupplement()
    }
}
