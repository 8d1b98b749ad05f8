package unnamed

import android.view.View
import com.rennonix.ga.client.guild.game.GameManageAddFragment

/** Confirm: the same question as the title bar's menu. */
class ConfirmClickListener(private val fragment: GameManageAddFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.onMenuItemClick(0, TitleBarMenuItem(0, ""), v)
}
