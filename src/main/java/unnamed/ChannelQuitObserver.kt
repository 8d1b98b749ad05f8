package unnamed

import android.arch.lifecycle.Observer
import com.rennonix.ga.client.common.app.BaseActivity

class ChannelQuitObserver(private val activity: BaseActivity) : Observer<Boolean> {
    override fun onChanged(quit: Boolean?) {
        if (quit == true) {
            activity.removeVoiceStatusBar()
            activity.hideVoiceRoomStatusBar()
        }
    }
}
