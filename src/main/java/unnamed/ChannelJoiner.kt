package unnamed

import android.app.Activity
import com.rennonix.ga.base.util.Log

/** Enters a voice channel: the user is in it and every screen shows the voice bar. */
object ChannelJoiner {

    @JvmStatic
    fun join(activity: Activity, channelId: Int, source: Int) {
        Log.i("ChannelJoiner", "%s joins channel %d from %d", activity.javaClass.simpleName, channelId, source)
        ManagerProxy.getChannelManager().currentChannelId = channelId
        VoiceBarState.getChannelQuit().value = false
        VoiceBarState.getVoiceBar().value = true
    }
}
