package unnamed

import android.arch.lifecycle.Observer
import android.support.v4.app.FragmentActivity
import com.dorratro.tt.viewmodel.match.exam.FindFriendExamEnterViewModel

/** The server told whether the user's test is done: the entrance goes on to the match or to the test. */
class EnterObserver(private val viewModel: FindFriendExamEnterViewModel, private val activity: FragmentActivity,
                    private val enterType: String) : Observer<Resource<Boolean?>?> {
    override fun onChanged(state: Resource<Boolean?>?) {
        state ?: return
        viewModel.onEnterResult(activity, enterType, state.data == true)
    }
}
