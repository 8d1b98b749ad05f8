package unnamed

import android.arch.lifecycle.Observer
import com.dorratro.tt.viewmodel.happycity.HappyCityViewModel

/** Hands the followed streamers live now to the view model. */
class FollowLiveUidsObserver(private val viewModel: HappyCityViewModel) : Observer<List<Int>> {
    override fun onChanged(uids: List<Int>?) {
        viewModel.followLiveUids.value = uids
    }
}
