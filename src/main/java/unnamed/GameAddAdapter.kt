package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.rennonix.ga.client.guild.game.GameManageAddFragment
import com.rennonix.ga.model.game.Game

/** The games to pick from; the picked ones are ticked. */
class GameAddAdapter(private val fragment: GameManageAddFragment, kind: Byte) : BaseAdapter() {

    private var games: List<Game> = emptyList()
    private val selected = ArrayList<Game>()

    fun setGames(list: List<Game>) {
        games = list
        notifyDataSetChanged()
    }

    fun getSelectedGames(): List<Game> = selected

    /** Picks or unpicks the game; false when it can't be picked. */
    fun toggle(game: Game, canPick: Boolean): Boolean {
        val picked = selected.firstOrNull { it.gameID == game.gameID }
        when {
            picked != null -> selected.remove(picked)
            canPick -> selected.add(game)
            else -> return false
        }
        notifyDataSetChanged()
        return true
    }

    override fun getCount() = games.size

    override fun getItem(position: Int) = games[position]

    override fun getItemId(position: Int) = games[position].gameID.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
            (convertView as? TextView ?: TextView(parent.context).apply { setPadding(32, 24, 32, 24) }).apply {
                val game = games[position]
                text = (if (selected.any { it.gameID == game.gameID }) "✓ " else "") + game.gameName
            }
}
