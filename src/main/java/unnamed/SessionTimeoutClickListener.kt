package unnamed

import android.content.DialogInterface
import com.rennonix.ga.client.common.app.BaseActivity

/** The button of the strong alert when the session timed out: the user logs in again. */
class SessionTimeoutClickListener(private val activity: BaseActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        MainPageNavigator.toWelcomePage(activity)
    }
}
