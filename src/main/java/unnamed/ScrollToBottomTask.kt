package unnamed

import android.view.View
import com.rennonix.ga.client.user.signin.ReLoginFragment

/** Scrolls the re-login form down to its button. */
class ScrollToBottomTask(private val fragment: ReLoginFragment) : Runnable {
    override fun run() {
        fragment.scrollView.fullScroll(View.FOCUS_DOWN)
    }
}
