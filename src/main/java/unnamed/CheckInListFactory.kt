package unnamed

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import com.dorratro.tt.viewmodel.guild.MyGuildInfoViewModel
import com.rennonix.ga.model.guild.GuildCheckinInfo

/** The first members of my guild checked in today. */
class CheckInListFactory(private val viewModel: MyGuildInfoViewModel) : () -> LiveData<List<GuildCheckinInfo>> {
    override fun invoke(): LiveData<List<GuildCheckinInfo>> = MediatorLiveData<List<GuildCheckinInfo>>().apply {
        addSource(viewModel.guildManager.myGuildLiveData) { info -> value = info?.topCheckinList.orEmpty() }
    }
}
