package unnamed

import android.arch.lifecycle.MediatorLiveData
import com.dorratro.tt.viewmodel.guild.MyGuildInfoViewModel

/** The make-up check-ins I may still do in my guild. */
class SupplementInfoFactory(private val viewModel: MyGuildInfoViewModel) : () -> MediatorLiveData<SupplementInfo> {
    override fun invoke(): MediatorLiveData<SupplementInfo> = MediatorLiveData<SupplementInfo>().apply {
        addSource(viewModel.guildManager.myGuildLiveData) { info -> value = info?.let { SupplementInfo(it.guildId, it.supplementCheckInDays) } }
    }
}
