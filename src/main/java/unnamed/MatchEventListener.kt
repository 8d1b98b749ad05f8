package unnamed

import android.support.v4.app.FragmentActivity
import com.dorratro.tt.viewmodel.match.exam.FindFriendExamEnterViewModel

/** The user finished the test the entrance waited for: on to the match. */
class MatchEventListener(private val viewModel: FindFriendExamEnterViewModel, private val activity: FragmentActivity) {
    fun onExamFinished() = viewModel.onEnterResult(activity, "exam", true)
}
