package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.rennonix.ga.client.guild.game.main.GuildMainGameManageFragment
import com.rennonix.ga.model.game.Game

/** The guild's games in its slot overview. */
class GameManageAdapter(fragment: GuildMainGameManageFragment, context: Context?) : BaseAdapter() {

    private var games: List<Game> = emptyList()

    fun setGameList(list: List<Game>?) {
        games = list.orEmpty()
        notifyDataSetChanged()
    }

    override fun getCount() = games.size

    override fun getItem(position: Int) = games[position]

    override fun getItemId(position: Int) = games[position].gameID.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
            (convertView as? TextView ?: TextView(parent.context)).apply { text = games[position].gameName }
}
