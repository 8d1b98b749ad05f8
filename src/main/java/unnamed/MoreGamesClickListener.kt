package unnamed

import android.view.View
import com.rennonix.ga.client.guild.home.other.GuildGamesFragment
import com.rennonix.ga.model.game.Game

/** "More" shows all the guild's games. */
class MoreGamesClickListener(private val fragment: GuildGamesFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        GuildGamesFragment.getAdapter(fragment).setGames(GuildGamesFragment.getGames(fragment).filterIsInstance<Game>())
        v.visibility = View.GONE
    }
}
