package unnamed

import android.content.Intent
import android.net.Uri
import android.view.View
import com.rennonix.ga.R
import com.rennonix.ga.client.guild.game.GuildGameListNotMatchDialogFragment

/** The game is not the guild's: confirm closes the dialog, the link opens the game's own page. */
class NotMatchClickListener(private val fragment: GuildGameListNotMatchDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val url = fragment.arguments?.getString("GAME_URL")
        if (v.id == R.id.dialog_choose && !url.isNullOrEmpty()) fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        fragment.dismiss()
    }
}
