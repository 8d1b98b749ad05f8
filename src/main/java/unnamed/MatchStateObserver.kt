package unnamed

import android.arch.lifecycle.Observer
import android.support.v4.app.FragmentActivity
import com.dorratro.tt.viewmodel.match.exam.FindFriendExamEnterViewModel

/** While the user's test is not done, the entrance waits for its end (see [MatchEventListener]). */
class MatchStateObserver(private val viewModel: FindFriendExamEnterViewModel, private val activity: FragmentActivity) :
        Observer<Resource<Boolean?>?> {
    override fun onChanged(state: Resource<Boolean?>?) {
        if (state?.isSuccess == true && state.data != true) viewModel.registerListener(activity)
    }
}
