package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.rennonix.ga.R
import com.rennonix.ga.client.guild.game.GuildGameListNewFragment

/** The guild's games: each downloads on a tap and shows its download's progress. */
class GuildGameListAdapter(private val fragment: GuildGameListNewFragment, kind: Byte) : BaseAdapter() {

    private val progress = HashMap<Int, Int>()

    fun setProgress(gameId: Int, percent: Int) {
        progress[gameId] = percent
        notifyDataSetChanged()
    }

    override fun getCount() = fragment.games.size

    override fun getItem(position: Int) = fragment.games[position]

    override fun getItemId(position: Int) = fragment.games[position].gameID.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
            (convertView as? TextView ?: TextView(parent.context).apply { setPadding(32, 24, 32, 24) }).apply {
                val game = fragment.games[position]
                val state = when (val percent = progress[game.gameID]) {
                    null -> parent.context.getString(R.string.download)
                    100 -> parent.context.getString(R.string.download_done)
                    -1 -> parent.context.getString(R.string.error_download_failed)
                    else -> "$percent%"
                }
                text = "${game.gameName}  $state"
                setOnClickListener { fragment.downloadGame(game.gameID) }
            }
}
