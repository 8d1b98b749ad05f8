package unnamed

import android.text.Editable
import android.view.View
import com.rennonix.ga.client.guild.game.GameManageAddFragment

/** The clear button shows with a keyword; a cleared keyword brings back the hot games. */
class GameSearchTextWatcher(private val fragment: GameManageAddFragment) : AfterTextChangedWatcher() {
    override fun afterTextChanged(s: Editable) {
        fragment.clearView.visibility = if (s.isEmpty()) View.INVISIBLE else View.VISIBLE
        if (s.isEmpty() && fragment.view != null) fragment.search("")
    }
}
