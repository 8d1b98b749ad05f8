package unnamed

import android.content.DialogInterface
import com.rennonix.ga.client.guild.game.GuildGameListNewFragment
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment

class DownloadCancelListener(private val fragment: GuildGameListNewFragment, private val dialog: AlertDialogFragment) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface?, which: Int) = dialog.dismiss()
}
