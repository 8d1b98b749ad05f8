package unnamed

import android.arch.lifecycle.LiveData
import com.dorratro.tt.viewmodel.guild.MyGuildInfoViewModel

/** The check-in state of my guild. */
class CheckInSummaryFactory(private val viewModel: MyGuildInfoViewModel) : () -> LiveData<GuildStatus> {
    override fun invoke(): LiveData<GuildStatus> = viewModel.guildManager.guildStatus
}
