package unnamed

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import com.dorratro.tt.viewmodel.guild.MyGuildInfoViewModel

/** The members of my guild checked in today. */
class CheckInMemberCountFactory(private val viewModel: MyGuildInfoViewModel) : () -> LiveData<Int> {
    override fun invoke(): LiveData<Int> = MediatorLiveData<Int>().apply {
        addSource(viewModel.guildManager.myGuildLiveData) { info -> value = info?.checkInCount ?: 0 }
    }
}
