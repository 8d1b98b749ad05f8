package unnamed

import android.view.View
import android.widget.AdapterView
import com.rennonix.ga.R
import com.rennonix.ga.client.guild.game.GameManageAddFragment
import com.rennonix.ga.model.game.Game

/** Picks a game while the guild has free slots; the title counts the picked ones. */
class GameItemClickListener(private val fragment: GameManageAddFragment) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        val game = parent.getItemAtPosition(position) as? Game ?: return
        val adapter = fragment.adapter
        if (!adapter.toggle(game, adapter.getSelectedGames().size < fragment.canAddGameCount)) {
            KeyboardUtil.showToast(fragment.requireContext(), fragment.getString(R.string.add_game_limit, fragment.canAddGameCount))
            return
        }
        fragment.updateRightText(adapter.getSelectedGames().size)
        fragment.confirmButton.isEnabled = adapter.getSelectedGames().isNotEmpty()
    }
}
