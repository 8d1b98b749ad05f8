package unnamed

import android.text.Editable
import android.text.TextWatcher
import com.rennonix.ga.client.chatting.ChattingPushpinFragment

/** The send button is enabled while the pushpin input holds text. */
class PushpinTextWatcher(private val fragment: ChattingPushpinFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        ChattingPushpinFragment.getSendButton(fragment)?.isEnabled = !s.isNullOrEmpty()
    }
}
