package unnamed

import android.arch.lifecycle.Observer
import android.support.v4.app.FragmentActivity
import com.rennonix.ga.R

/** Tells the user my guild's place in the guild ranking, when it has one. */
class GuildRankObserver(private val activity: FragmentActivity) : Observer<Int> {
    override fun onChanged(rank: Int?) {
        if (rank != null && rank > 0) KeyboardUtil.showToast(activity, activity.getString(R.string.guild_rank_toast, rank))
    }
}
