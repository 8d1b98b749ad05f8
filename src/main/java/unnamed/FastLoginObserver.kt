package unnamed

import android.arch.lifecycle.Observer
import com.rennonix.ga.client.WelcomeFragment

/** A failed one-click login is told to the user; a successful one leads home through the login event. */
class FastLoginObserver(private val fragment: WelcomeFragment) : Observer<FastLoginResult> {
    override fun onChanged(result: FastLoginResult?) {
        if (result != null && result.code != 0L) {
            fragment.toast(result.message)
        }
    }
}
