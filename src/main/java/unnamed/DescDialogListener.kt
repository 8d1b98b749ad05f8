package unnamed

import com.rennonix.ga.client.guild.game.GuildGameModifyFragment
import com.rennonix.ga.client.widget.base.dialog.EditTextDialogFragment
import com.rennonix.ga.model.game.Game

class DescDialogListener(private val fragment: GuildGameModifyFragment, private val game: Game,
                         private val dialog: EditTextDialogFragment) : EditTextDialogFragment.OnConfirmListener {
    override fun onConfirm(text: String) {
        game.gameDesc = text
        fragment.saveGame(dialog, game)
    }
}
