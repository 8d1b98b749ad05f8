package unnamed

import android.view.View
import com.rennonix.ga.R
import com.dorratro.tt.activity.match.FindExamFriendFragment

/** The match screen's test-result entrance: the test-result page is not in this program, so the user is told so. */
class ExamResultClickListener(private val fragment: FindExamFriendFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.reportFragmentEvent("测试结果")
        KeyboardUtil.toastRes(fragment.context, R.string.discover_not_available)
    }
}
