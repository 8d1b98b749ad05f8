package unnamed

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import com.dorratro.tt.viewmodel.guild.MyGuildInfoViewModel

/** My check-in days in a row in my guild (0 while not checked in today). */
class CheckInDaysFactory(private val viewModel: MyGuildInfoViewModel) : () -> LiveData<Int> {
    override fun invoke(): LiveData<Int> = MediatorLiveData<Int>().apply {
        addSource(viewModel.guildManager.myGuildLiveData) { info -> value = info?.myCheckinDays ?: 0 }
    }
}
