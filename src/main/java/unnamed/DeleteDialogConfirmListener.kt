package unnamed

import android.view.View
import com.rennonix.ga.client.guild.group.manager.GuildGameGroupDeleteActivity
import com.rennonix.ga.client.widget.summer.dialog.SummerAlertDialogFragment
import com.rennonix.ga.model.guild.GuildGroupInfo

class DeleteDialogConfirmListener(private val activity: GuildGameGroupDeleteActivity, private val dialog: SummerAlertDialogFragment,
                                  private val group: GuildGroupInfo) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        activity.deleteGroup(group.groupId)
    }
}
