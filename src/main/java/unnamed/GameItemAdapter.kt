package unnamed

import android.app.Activity

/** The games the guild's members play, in a grid. */
class GameItemAdapter(activity: Activity?, private var items: List<GameItem>) : TextRowsAdapter() {

    override fun rows(): List<CharSequence> = items.map { it.game.gameName }

    fun setItems(list: List<GameItem>) {
        items = list
        notifyDataSetChanged()
    }
}
