package unnamed

import android.app.Activity
import com.rennonix.ga.R
import com.rennonix.ga.client.channel.MyCollectedChannelListFragment

/** The collecting changed: the list shows it and the user is told, or told why not. */
class CollectStatusCallback(private val fragment: MyCollectedChannelListFragment, private val activity: Activity?) : PhaseCallback {
    override fun onResult(result: Int, message: String, data: Any?) {
        if (fragment.view == null) return
        if (result != 0) return ErrorHandler.handle(activity, result, message)
        MyCollectedChannelListFragment.refreshAdapter(fragment)
        KeyboardUtil.toastRes(activity, if (data == true) R.string.channel_collected else R.string.channel_uncollected)
    }
}
