package unnamed

import android.support.v4.app.Fragment
import com.rennonix.ga.R
import com.rennonix.ga.client.chatting.ChattingPushpinFragment

/** The broadcast's answer: the user is told it was sent, or why not, while the pushpin bar still shows. */
class PushpinSendCallback(private val fragment: ChattingPushpinFragment, private val owner: Fragment) : PhaseCallback {
    override fun onResult(result: Int, message: String, data: Any?) {
        val context = owner.context ?: return
        if (!fragment.isAdded) return
        if (result == 0) KeyboardUtil.showToast(context, R.string.pushpin_sent) else KeyboardUtil.showToast(context, message)
    }
}
