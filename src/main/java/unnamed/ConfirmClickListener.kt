package unnamed

import android.view.View
import com.rennonix.ga.client.channel.ChannelSubjectDialogFragment
import com.rennonix.ga.client.guild.game.GameManageAddFragment

/** Confirm: the same question as the title bar's menu; in the channel subject dialog, its changes are applied. */
class ConfirmClickListener private constructor(private val confirm: (View) -> Unit) : View.OnClickListener {

    constructor(fragment: GameManageAddFragment) : this({ v -> fragment.onMenuItemClick(0, TitleBarMenuItem(0, ""), v) })

    constructor(dialog: ChannelSubjectDialogFragment) : this({ dialog.applyChanges() })

    override fun onClick(v: View) = confirm(v)
}
