package unnamed

import android.support.v4.app.FragmentActivity
import com.dorratro.tt.viewmodel.guild.MyGuildInfoViewModel
import com.rennonix.ga.R

/** Sets whether joining my guild waits for the chairman's consent; the user is told how it went. */
class ModifyVerifyConsumer(private val viewModel: MyGuildInfoViewModel, private val needVerify: Boolean, private val activity: FragmentActivity) : (MyGuildGeneralInfo?) -> Unit {
    override fun invoke(info: MyGuildGeneralInfo?) {
        viewModel.guildManager.modifyGuildInfo(info?.guildId ?: 0, "needVerify", needVerify, PhaseCallback { result, message, _ ->
            KeyboardUtil.showToast(activity, if (result == 0) activity.getString(R.string.guild_modify_success) else message)
        })
    }
}
