package unnamed

import android.arch.lifecycle.Observer
import com.rennonix.ga.client.common.app.BaseActivity

class VoiceBarObserver(private val activity: BaseActivity) : Observer<Boolean> {
    override fun onChanged(show: Boolean?) {
        if (show == true) {
            activity.addVoiceStatusBar()
            activity.showVoiceRoomStatusBar()
        } else {
            activity.hideVoiceRoomStatusBar()
        }
    }
}
