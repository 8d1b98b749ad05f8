package unnamed

import android.widget.TextView
import com.rennonix.ga.client.guild.home.other.GuildGamesFragment
import com.rennonix.ga.model.game.Game

/** Games of a guild, one line each. */
class GuildGameAdapter(fragment: GuildGamesFragment, kind: Byte) : TextListAdapter<Game>() {

    fun setGames(list: List<Game>) = setItems(list)

    override fun bind(view: TextView, position: Int, item: Game) {
        view.text = item.gameName
    }
}
