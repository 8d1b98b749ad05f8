package unnamed

import android.content.DialogInterface
import com.rennonix.ga.R
import com.rennonix.ga.client.guild.game.GameManageAddFragment
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment

/** Adds the picked games to the guild; done, the page closes. */
class MenuDialogConfirmListener(private val fragment: GameManageAddFragment, private val dialog: AlertDialogFragment) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface?, which: Int) {
        ServiceLocator.getGuildGameManager().addGames(fragment.adapter.getSelectedGames().map { it.gameID }, PhaseCallback { result, message, _ ->
            if (!fragment.isAdded) return@PhaseCallback
            if (result != 0) {
                KeyboardUtil.showToast(fragment.requireContext(), message)
            } else {
                KeyboardUtil.showToast(fragment.requireContext(), R.string.add_game_done)
                if (fragment.requireFragmentManager().backStackEntryCount > 0) fragment.requireFragmentManager().popBackStack() else fragment.finishHost()
            }
        })
    }
}
