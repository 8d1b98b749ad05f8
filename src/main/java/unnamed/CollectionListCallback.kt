package unnamed

import android.content.Context
import com.rennonix.ga.client.channel.MyCollectedChannelListFragment

/** The collected channels loaded: the list shows them, or the user is told why not. */
class CollectionListCallback(private val fragment: MyCollectedChannelListFragment, private val context: Context?) : PhaseCallback {
    override fun onResult(result: Int, message: String, data: Any?) {
        if (fragment.view == null) return
        if (result == 0) MyCollectedChannelListFragment.refreshAdapter(fragment) else KeyboardUtil.toast(context, message)
    }
}
