package unnamed

import android.view.KeyEvent
import android.widget.TextView
import com.rennonix.ga.client.user.signin.ReLoginFragment

/** The keyboard's done key logs in. */
class LoginEditorActionListener(private val fragment: ReLoginFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean =
            fragment.handleKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
}
