package unnamed

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import com.dorratro.tt.viewmodel.guild.MyGuildInfoViewModel

/** My guild's level, from my guild's info. */
class StarLevelFactory(private val viewModel: MyGuildInfoViewModel) : () -> LiveData<MyGuildStarLevel> {
    override fun invoke(): LiveData<MyGuildStarLevel> = MediatorLiveData<MyGuildStarLevel>().apply {
        addSource(viewModel.guildManager.myGuildLiveData) { info -> value = info?.let { MyGuildStarLevel(it.level) } }
    }
}
