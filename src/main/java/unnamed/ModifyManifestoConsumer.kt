package unnamed

import android.support.v4.app.FragmentActivity
import com.dorratro.tt.viewmodel.guild.MyGuildInfoViewModel
import com.rennonix.ga.R

/** Sets my guild's manifesto; the user is told how it went. */
class ModifyManifestoConsumer(private val viewModel: MyGuildInfoViewModel, private val manifesto: String, private val activity: FragmentActivity) : (MyGuildGeneralInfo?) -> Unit {
    override fun invoke(info: MyGuildGeneralInfo?) {
        viewModel.guildManager.modifyGuildInfo(info?.guildId ?: 0, "manifesto", manifesto, PhaseCallback { result, message, _ ->
            KeyboardUtil.showToast(activity, if (result == 0) activity.getString(R.string.guild_modify_success) else message)
        })
    }
}
