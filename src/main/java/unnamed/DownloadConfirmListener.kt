package unnamed

import android.content.DialogInterface
import com.rennonix.ga.client.guild.game.GuildGameListNewFragment
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment

/** Downloads over the mobile network after all. */
class DownloadConfirmListener(private val fragment: GuildGameListNewFragment, private val gameId: Int,
                              private val dialog: AlertDialogFragment) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface?, which: Int) {
        ServiceLocator.getDownloadManager().downloadGame(gameId, 0, DownloadCallback(fragment, fragment))
        fragment.updateFooterText()
    }
}
