package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.rennonix.ga.R
import com.rennonix.ga.client.guild.game.GuildGameModifyFragment

/** The guild's games to edit: the URL and the description open their dialogs; the box switches the custom URL. */
class GameListAdapter(private val fragment: GuildGameModifyFragment) : BaseAdapter() {

    override fun getCount() = fragment.gameList.size

    override fun getItem(position: Int) = fragment.gameList[position]

    override fun getItemId(position: Int) = fragment.gameList[position].gameID.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val game = fragment.gameList[position]
        val context = parent.context
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = game.gameName })
            addView(TextView(context).apply {
                id = R.id.game_url
                text = context.getString(R.string.guild_game_url_line, game.gameUrl)
                setOnClickListener { fragment.showUrlDialog(game) }
            })
            addView(TextView(context).apply {
                id = R.id.game_desc
                text = context.getString(R.string.guild_game_desc_line, game.gameDesc)
                setOnClickListener { fragment.showDescDialog(game) }
            })
            addView(CheckBox(context).apply {
                id = R.id.game_custom_url
                setText(R.string.guild_game_use_custom_url)
                isChecked = game.useCustomUrl
                setOnCheckedChangeListener { _, checked -> fragment.setUseCustomUrl(game.gameID, checked) }
            })
        }
    }
}
