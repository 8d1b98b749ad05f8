package unnamed

import android.widget.TextView
import com.rennonix.ga.client.common.app.BaseActivity

/** The game rooms of the game-room page: loads them a page at a time; [onChange] rebinds the page. */
class GameRoomView(private val activity: BaseActivity, private val onChange: () -> Unit) {

    /** Loads the first page again; [done] rebinds the page. */
    fun refresh(forceRefresh: Boolean, done: () -> Unit) {
        if (!forceRefresh && ManagerProxy.getChannelManager().gameRoomInfo.isNotEmpty()) return done()
        ManagerProxy.getChannelManager().requestGameRoomList(true, PhaseCallback { result, message, _ ->
            if (result != 0) KeyboardUtil.toast(activity, message)
            done()
        })
    }

    /** Loads the page after those loaded, if there is one. */
    fun loadMore() {
        if (!hasMore()) return
        ManagerProxy.getChannelManager().requestGameRoomList(false, PhaseCallback { result, message, _ ->
            if (result != 0) KeyboardUtil.toast(activity, message)
            onChange()
        })
    }

    fun hasMore(): Boolean = ManagerProxy.getChannelManager().gameRoomHasMore

    /** A game room: its name and tag; a tap enters it. */
    fun createItemBinder(activity: BaseActivity) = object : ItemBinder<GameRoomInfo>() {
        override fun bind(view: TextView, item: GameRoomInfo) {
            view.text = "${item.channel.name}  ${item.channel.tag}"
        }

        override fun onClick(item: GameRoomInfo): Boolean {
            ChannelEnterHelper.enterChannel(activity, item.channel.channelId, item.channel.displayId, false, ENTER_SOURCE)
            return true
        }
    }

    companion object {
        private const val ENTER_SOURCE = 3
    }
}
