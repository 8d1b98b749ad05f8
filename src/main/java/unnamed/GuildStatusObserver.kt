package unnamed

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.support.v4.app.FragmentActivity

/** Passes my guild's check-in state on; without a guild the screen tells the user so. */
class GuildStatusObserver(private val activity: FragmentActivity, private val result: MutableLiveData<GuildStatus>) : Observer<GuildStatus> {
    override fun onChanged(status: GuildStatus?) {
        if (status == null) {
            KeyboardUtil.showToast(activity, ErrorMessageUtil.getMessage(ErrorMessageUtil.NOT_IN_GUILD))
        } else {
            result.value = status
        }
    }
}
