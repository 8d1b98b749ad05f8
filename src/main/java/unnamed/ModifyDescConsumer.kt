package unnamed

import android.arch.lifecycle.MutableLiveData
import android.support.v4.app.FragmentActivity
import com.dorratro.tt.viewmodel.guild.MyGuildInfoViewModel

/** Sets my guild's description; the result holds the new description or the error. */
class ModifyDescConsumer(
    private val viewModel: MyGuildInfoViewModel,
    private val desc: String,
    private val activity: FragmentActivity,
    private val result: MutableLiveData<Resource<String>>
) : (MyGuildGeneralInfo?) -> Unit {
    override fun invoke(info: MyGuildGeneralInfo?) {
        viewModel.guildManager.modifyGuildInfo(info?.guildId ?: 0, "desc", desc, PhaseCallback { code, message, _ ->
            result.value = if (code == 0) Resource.success(desc) else Resource.error(code, message)
        })
    }
}
