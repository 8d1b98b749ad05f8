package unnamed

import android.support.v7.app.AlertDialog
import android.view.View
import com.facebook.drawee.view.SimpleDraweeView
import com.rennonix.ga.client.guild.home.other.GuildInfoOtherFragment

/** The guild's avatar, shown large. */
class AvatarClickListener(private val fragment: GuildInfoOtherFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val avatar = SimpleDraweeView(fragment.requireContext()).apply { setImageURI(GuildInfoOtherFragment.getGuildIconView(fragment).uri) }
        AlertDialog.Builder(fragment.requireContext()).setTitle(GuildInfoOtherFragment.getGuildInfo(fragment)?.guildName).setView(avatar).show()
    }
}
