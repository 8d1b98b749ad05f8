package unnamed

import android.arch.lifecycle.Observer
import com.rennonix.ga.client.channel.home.EntertainmentTabFragment

/** Marks the tab's own page while streamers the user follows are live. */
class HappyCityObserver(private val fragment: EntertainmentTabFragment, private val titleBar: TitleBar?) : Observer<List<Int>> {
    override fun onChanged(uids: List<Int>?) {
        titleBar?.setTabText(EntertainmentTabFragment.myTabIndex, if (uids.isNullOrEmpty()) "我的" else "我的·直播中")
    }
}
