package unnamed

import android.app.Activity
import android.content.Intent
import com.dorratro.tt.activity.match.FindExamFriendActivity

/** Opens the friend match: the find-exam-friend screen. */
class MatchRouter private constructor() {

    fun startMatch(activity: Activity) = activity.startActivity(Intent(activity, FindExamFriendActivity::class.java))

    companion object {
        @JvmStatic
        val instance = MatchRouter()
    }
}
