package unnamed

import com.rennonix.ga.R
import com.rennonix.ga.client.gameroom.GameRoomFragment
import com.rennonix.ga.client.widget.summer.progress.HandleProgressView

/** The channels the user manages loaded: the progress goes, the page shows them, or the user is told why not. */
class MyAdminChannelListCallback(private val fragment: GameRoomFragment, private val owner: GameRoomFragment) : PhaseCallback {
    override fun onResult(result: Int, message: String, data: Any?) {
        if (owner.view == null) return
        (fragment.findCachedViewById(R.id.v_progress) as HandleProgressView).hideProgress()
        if (result == 0) fragment.bindData() else KeyboardUtil.toast(fragment.context, message)
    }
}
