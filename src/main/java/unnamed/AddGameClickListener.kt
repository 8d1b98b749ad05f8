package unnamed

import android.support.v4.app.Fragment
import android.view.View
import com.rennonix.ga.client.guild.game.GameManageAddFragment

/** Opens adding games to the guild, in place of [fragment] (back returns to it). */
class AddGameClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View) = open(fragment, 0, 0)

    companion object {
        fun open(fragment: Fragment, level: Int, gameMaxSize: Int) {
            fragment.requireFragmentManager().beginTransaction().replace(fragment.id, GameManageAddFragment.newInstance(level, gameMaxSize))
                    .addToBackStack(null).commit()
        }
    }
}
