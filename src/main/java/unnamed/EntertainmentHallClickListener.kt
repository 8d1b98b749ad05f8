package unnamed

import android.view.View
import com.dorratro.tt.activity.match.FindExamFriendFragment
import com.rennonix.ga.client.home.HomeActivity

/** The match screen's entertainment-hall button: back to the home screen's entertainment tab. */
class EntertainmentHallClickListener(private val fragment: FindExamFriendFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.reportFragmentEvent("娱乐大厅")
        HomeActivity.openTab(fragment.requireActivity(), HomeActivity.TAB_ENTERTAINMENT)
    }
}
