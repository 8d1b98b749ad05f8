package unnamed

import android.widget.TextView
import com.rennonix.ga.plugin.channel.ChannelInfo

/** A channel: its name and id; a tap joins it. */
class ChannelInfoBinder : ItemBinder<ChannelInfo>() {

    fun interface OnJoinListener {
        fun onJoin(info: ChannelInfo)
    }

    private var joinListener: OnJoinListener? = null

    fun setOnJoinListener(listener: OnJoinListener) {
        joinListener = listener
    }

    override fun bind(view: TextView, item: ChannelInfo) {
        view.text = "${item.name}  ID ${item.channelId}"
    }

    override fun onClick(item: ChannelInfo): Boolean {
        joinListener?.onJoin(item)
        return true
    }
}
