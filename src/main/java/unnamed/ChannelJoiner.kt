package unnamed

import android.app.Activity
import android.support.v4.app.Fragment
import com.rennonix.ga.plugin.channel.ChannelInfo
import com.rennonix.ga.base.util.Log

/** Enters a voice channel: the user is in it and every screen shows the voice bar; as a listener, the channel tapped on [fragment]'s page. */
class ChannelJoiner(private val fragment: Fragment) : ChannelListAdapter.EventListener {

    override fun onItemClick(item: Any) = join(fragment.requireActivity(), item as ChannelInfo)

    companion object INSTANCE {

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
        @JvmStatic
        fun join(activity: Activity, info: ChannelInfo) {
            ManagerProxy.getUserChannelManager().addRecentChannel(info.channelId)
            join(activity, info.channelId, 0)
        }
    }
}
