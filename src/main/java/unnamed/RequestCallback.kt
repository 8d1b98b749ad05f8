package unnamed

import android.arch.lifecycle.LifecycleOwner
import com.rennonix.ga.client.channel.fortune.share.AnswerLifeShareDialog
import com.rennonix.ga.plugin.channel.ChannelInfo

/**
 * The answer to a request made for [owner]: a caller overrides [onResult] with the data as an array.
 * Built for the share dialog, its channel loaded: its icon goes with the share.
 */
open class RequestCallback(private val owner: Any) : PhaseCallback {

    private var dialog: AnswerLifeShareDialog? = null

    constructor(dialog: AnswerLifeShareDialog, owner: LifecycleOwner) : this(owner) {
        this.dialog = dialog
    }

    override fun onResult(result: Int, message: String, data: Any?) = onResult(result, message, *arrayOf(data))

    open fun onResult(result: Int, message: String, vararg data: Any?) {
        if (result == 0 && (owner as LifecycleOwner).isAlive()) dialog?.channelInfo = data[0] as ChannelInfo
    }
}
