package unnamed

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import com.dorratro.tt.viewmodel.guild.MyGuildInfoViewModel

/** Prompts my guild's chairman to fill the guild's empty album. */
class AlbumPromptFactory(private val viewModel: MyGuildInfoViewModel) : () -> LiveData<Boolean> {
    override fun invoke(): LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(viewModel.guildManager.myGuildLiveData) { info ->
            value = info != null && info.photoCount == 0 && viewModel.guildManager.isMyGuildChairman()
        }
    }
}
