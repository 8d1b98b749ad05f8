package unnamed

import android.content.DialogInterface
import com.rennonix.ga.client.guild.game.GameManageAddFragment
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment

class MenuDialogCancelListener(private val fragment: GameManageAddFragment, private val dialog: AlertDialogFragment) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface?, which: Int) = dialog.dismiss()
}
