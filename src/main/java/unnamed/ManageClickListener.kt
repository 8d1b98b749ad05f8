package unnamed

import android.view.View
import com.rennonix.ga.client.guild.game.main.GuildMainGameManageFragment

/** Managing the games: adding games, up to the slots with the extra ones. */
class ManageClickListener(private val fragment: GuildMainGameManageFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val info = fragment.gameInfo ?: return
        AddGameClickListener.open(fragment, info.level, info.gameAll + info.extraCount)
    }
}
