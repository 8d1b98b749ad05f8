package unnamed

import android.view.View
import com.dorratro.tt.activity.match.FindExamFriendFragment
import com.rennonix.ga.client.home.HomeActivity

/** The match screen's game-hall button: back to the home screen's gang-up tab. */
class GameHallClickListener(private val fragment: FindExamFriendFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.reportFragmentEvent("游戏大厅")
        HomeActivity.openTab(fragment.requireActivity(), HomeActivity.TAB_GANG_UP)
    }
}
