package unnamed

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import com.dorratro.tt.viewmodel.guild.MyGuildInfoViewModel

/** My guild's general info, from my guild's info. */
class GeneralInfoFactory(private val viewModel: MyGuildInfoViewModel) : () -> LiveData<MyGuildGeneralInfo> {
    override fun invoke(): LiveData<MyGuildGeneralInfo> = MediatorLiveData<MyGuildGeneralInfo>().apply {
        addSource(viewModel.guildManager.myGuildLiveData) { info ->
            value = info?.let { MyGuildGeneralInfo(it.guildId, it.guildName, it.guildPrefix, it.desc, it.manifesto, it.needVerify) }
        }
    }
}
