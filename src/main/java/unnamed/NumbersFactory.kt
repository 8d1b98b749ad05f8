package unnamed

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import com.dorratro.tt.viewmodel.guild.MyGuildInfoViewModel

/** My guild's member and gift counts, from my guild's info. */
class NumbersFactory(private val viewModel: MyGuildInfoViewModel) : () -> LiveData<MyGuildNumbers> {
    override fun invoke(): LiveData<MyGuildNumbers> = MediatorLiveData<MyGuildNumbers>().apply {
        addSource(viewModel.guildManager.myGuildLiveData) { info -> value = info?.let { MyGuildNumbers(it.memberCount, it.giftCount) } }
    }
}
