package unnamed

import android.arch.lifecycle.Observer
import com.rennonix.ga.R
import com.rennonix.ga.client.WelcomeFragment

class LoginStateObserver(private val fragment: WelcomeFragment) : Observer<Boolean> {
    override fun onChanged(loading: Boolean?) {
        if (loading == true) {
            fragment.showRequestProgress(fragment.getString(R.string.text_loading))
        } else {
            fragment.dismissRequestProgress()
        }
    }
}
