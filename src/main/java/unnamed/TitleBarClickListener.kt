package unnamed

import android.view.View
import com.rennonix.ga.client.chatting.ChattingTitleBarFragment

/** Hands the taps on the chat title bar to its host. */
class TitleBarClickListener(private val fragment: ChattingTitleBarFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        ChattingTitleBarFragment.getListener(fragment)?.onTitleBarClick(v)
    }
}
