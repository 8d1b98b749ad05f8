package unnamed

import android.arch.lifecycle.Observer
import com.rennonix.ga.client.common.app.BaseActivity

/** The count-down to entering the matched channel: shown in the success dialog, then the channel is entered. */
class QuickMatchEventObserver(private val activity: BaseActivity) : Observer<Int> {
    override fun onChanged(secondsLeft: Int?) {
        if (secondsLeft == null) return
        if (secondsLeft > 0) {
            activity.updateEnterChannelCountDown(secondsLeft)
        } else {
            activity.dismissMatchSuccessDialog()
            activity.requestEnterTempChannel()
        }
    }
}
