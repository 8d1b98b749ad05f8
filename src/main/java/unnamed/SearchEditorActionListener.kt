package unnamed

import android.view.KeyEvent
import android.widget.TextView
import com.rennonix.ga.client.guild.game.GameManageAddFragment

/** The keyboard's search key searches the games. */
class SearchEditorActionListener(private val fragment: GameManageAddFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        fragment.search(v.text.toString().trim())
        return true
    }
}
