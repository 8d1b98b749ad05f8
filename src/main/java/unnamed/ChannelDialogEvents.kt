package unnamed

import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.service.channel.IChannelEvent

/** Tells the channel's screens that one of its dialogs closed. */
object ChannelDialogEvents {
    @JvmStatic
    fun onSubjectDialogDismissed(channelId: Int) =
            EventCenter.notifyClients(IChannelEvent.SubjectDialog::class.java, "onSubjectDialogDismissed", channelId)
}
