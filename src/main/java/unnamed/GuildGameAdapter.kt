package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.rennonix.ga.client.guild.home.other.GuildGamesFragment
import com.rennonix.ga.model.game.Game

/** Games of a guild, one line each. */
class GuildGameAdapter(fragment: GuildGamesFragment, kind: Byte) : BaseAdapter() {

    private var games: List<Game> = emptyList()

    fun setGames(list: List<Game>) {
        games = list
        notifyDataSetChanged()
    }

    override fun getCount() = games.size

    override fun getItem(position: Int) = games[position]

    override fun getItemId(position: Int) = games[position].gameID.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
            (convertView as? TextView ?: TextView(parent.context)).apply { text = games[position].gameName }
}
