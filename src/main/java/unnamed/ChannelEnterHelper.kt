package unnamed

import android.app.Activity

/** Enters a channel from a list or a button ([source] names where from). */
object ChannelEnterHelper {

    @JvmStatic
    fun enterChannel(activity: Activity, channelId: Int, displayId: Int, fromMine: Boolean, source: Int) = ChannelJoiner.join(activity, channelId, source)
}
