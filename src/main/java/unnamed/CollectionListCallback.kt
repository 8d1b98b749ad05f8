package unnamed

import android.content.Context
import android.support.v4.app.Fragment
import com.rennonix.ga.client.channel.MyCollectedChannelListFragment
import com.rennonix.ga.client.gameroom.GameRoomFragment

/** The collected channels loaded: the list (or the game-room page) shows them, or the user is told why not. */
class CollectionListCallback(private val fragment: Fragment, private val context: Context?) : PhaseCallback {

    constructor(fragment: GameRoomFragment, owner: GameRoomFragment) : this(fragment, owner.context)

    override fun onResult(result: Int, message: String, data: Any?) {
        if (fragment.view == null) return
        if (result != 0) return KeyboardUtil.toast(context, message)
        if (fragment is MyCollectedChannelListFragment) MyCollectedChannelListFragment.refreshAdapter(fragment)
        if (fragment is GameRoomFragment) fragment.bindData()
    }
}
