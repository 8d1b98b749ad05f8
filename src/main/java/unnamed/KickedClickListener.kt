package unnamed

import android.content.DialogInterface
import com.rennonix.ga.client.common.app.BaseActivity

/** The button of the strong alert when kicked off: the user logs in again. */
class KickedClickListener(private val activity: BaseActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        MainPageNavigator.toWelcomePage(activity)
    }
}
