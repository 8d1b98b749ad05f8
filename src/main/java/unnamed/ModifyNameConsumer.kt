package unnamed

import android.support.v4.app.FragmentActivity
import com.dorratro.tt.viewmodel.guild.MyGuildInfoViewModel
import com.rennonix.ga.R

/** Sets my guild's name; the user is told how it went. */
class ModifyNameConsumer(private val viewModel: MyGuildInfoViewModel, private val name: String, private val activity: FragmentActivity) : (MyGuildGeneralInfo?) -> Unit {
    override fun invoke(info: MyGuildGeneralInfo?) {
        viewModel.guildManager.modifyGuildInfo(info?.guildId ?: 0, "name", name, PhaseCallback { result, message, _ ->
            KeyboardUtil.showToast(activity, if (result == 0) activity.getString(R.string.guild_modify_success) else message)
        })
    }
}
