package unnamed

import android.content.Context
import com.rennonix.ga.client.channel.MyCollectedChannelListFragment

/** The channels the user manages loaded (they may be deleted from the list), or the user is told why not. */
class ManagedChannelListCallback(private val fragment: MyCollectedChannelListFragment, private val context: Context?) : PhaseCallback {
    override fun onResult(result: Int, message: String, data: Any?) {
        if (fragment.view != null && result != 0) KeyboardUtil.toast(context, message)
    }
}
