package unnamed

import android.view.View
import com.dorratro.tt.activity.match.exam.FindFriendExamStartFragment

/** The start button of the test's first page: starts the test. */
class StartClickListener(private val fragment: FindFriendExamStartFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.startExam()
}
