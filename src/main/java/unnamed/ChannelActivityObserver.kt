package unnamed

import android.arch.lifecycle.Observer
import com.rennonix.ga.client.common.app.BaseActivity

class ChannelActivityObserver(private val activity: BaseActivity) : Observer<Boolean> {
    override fun onChanged(inFront: Boolean?) {
        if (inFront == true) {
            activity.hideVoiceRoomStatusBar()
        } else if (ManagerProxy.getChannelManager().isInChannel) {
            activity.showVoiceRoomStatusBar()
        }
    }
}
