package unnamed

import android.view.View
import com.rennonix.ga.client.guild.group.manager.GuildGameGroupDeleteActivity
import com.rennonix.ga.client.widget.summer.dialog.SummerAlertDialogFragment

class DeleteDialogCancelListener(private val activity: GuildGameGroupDeleteActivity, private val dialog: SummerAlertDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) = dialog.dismiss()
}
