package unnamed

import com.rennonix.ga.client.gameroom.GameRoomFragment
import com.rennonix.ga.client.guild.viewmodel.GuildDismissViewModel
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment

/** The kicked / dismissed notice closed: the user has seen it, the server forgets it. */
class GuildDismissDialogListener(private val fragment: GameRoomFragment) : AlertDialogFragment.OnDialogDismissListener {
    override fun onDismiss() = GuildDismissViewModel.clearDismissInfo()
}
