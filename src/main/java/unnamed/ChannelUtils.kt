package unnamed

import com.rennonix.ga.plugin.channel.ChannelInfo

object ChannelUtils {

    @JvmStatic
    fun getIcon(info: ChannelInfo): String? = info.icon
}
