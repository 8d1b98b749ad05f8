package unnamed

import android.app.Activity
import com.rennonix.ga.plugin.channel.ChannelInfo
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

    /** Enters the channel (the user's own, by its display id). */
    @JvmStatic
    fun joinChannel(activity: Activity, channelId: Int, displayId: Int) = join(activity, channelId, displayId)

    /** Enters the channel, which becomes the first of the recently visited ones. */
    fun join(activity: Activity, info: ChannelInfo) {
        ManagerProxy.getUserChannelManager().addRecentChannel(info.channelId)
        join(activity, info.channelId, 0)
    }
}
