package unnamed

import android.content.Context
import android.widget.TextView
import com.rennonix.ga.client.guild.game.main.GuildMainGameManageFragment
import com.rennonix.ga.model.game.Game

/** The guild's games in its slot overview. */
class GameManageAdapter(fragment: GuildMainGameManageFragment, context: Context?) : TextListAdapter<Game>() {

    fun setGameList(list: List<Game>?) = setItems(list.orEmpty())

    override fun bind(view: TextView, position: Int, item: Game) {
        view.text = item.gameName
    }
}
