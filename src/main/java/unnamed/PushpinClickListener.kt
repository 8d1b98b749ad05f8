package unnamed

import android.view.View
import com.rennonix.ga.R
import com.rennonix.ga.client.chatting.ChattingPushpinFragment

/** The pushpin bar's buttons: send sends the text; the other closes the bar through its host. */
class PushpinClickListener(private val fragment: ChattingPushpinFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        if (v.id == R.id.pushpin_send) {
            ChattingPushpinFragment.triggerSend(fragment)
        } else {
            ChattingPushpinFragment.getListener(fragment)?.onPushpinClose()
        }
    }
}
