package unnamed

import android.arch.lifecycle.LifecycleOwner
import com.rennonix.ga.client.channel.fortune.share.AnswerLifeShareDialog
import com.rennonix.ga.plugin.channel.ChannelInfo

/** The share dialog's channel, loaded: its icon goes with the share. */
class RequestCallback(private val dialog: AnswerLifeShareDialog, private val owner: LifecycleOwner) : PhaseCallback {
    override fun onResult(result: Int, message: String, data: Any?) {
        if (result == 0 && owner.isAlive()) dialog.channelInfo = data as ChannelInfo
    }
}
