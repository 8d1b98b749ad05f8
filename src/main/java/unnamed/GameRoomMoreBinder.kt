package unnamed

import com.rennonix.ga.R

/** The "more" row: a tap goes to the item's listener. */
class GameRoomMoreBinder : ListenerItemBinder<GameRoomMoreItem>({ view, _ -> view.context.getString(R.string.game_room_more) }) {
    override fun onClick(item: GameRoomMoreItem): Boolean {
        item.listener.onItemClick(item)
        return true
    }
}
