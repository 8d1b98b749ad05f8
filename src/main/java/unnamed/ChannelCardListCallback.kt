package unnamed

import android.content.Context
import com.rennonix.ga.client.gameroom.GameRoomFragment

/** The channel cards loaded: the page shows them, or the user is told why not. */
class ChannelCardListCallback(private val fragment: GameRoomFragment, private val context: Context?) : PhaseCallback {
    override fun onResult(result: Int, message: String, data: Any?) {
        if (fragment.view == null) return
        if (result == 0) fragment.bindData() else KeyboardUtil.toast(context, message)
    }
}
