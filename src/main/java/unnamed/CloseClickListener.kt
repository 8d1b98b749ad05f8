package unnamed

import android.support.v4.app.Fragment
import android.view.View
import com.dorratro.tt.activity.match.FindExamFriendFragment
import com.dorratro.tt.activity.match.exam.FindFriendExamMainFragment
import com.rennonix.ga.client.user.VerifyCodeFragment

/**
 * A close button: the verify-code page ends its host; the match screen reports the close and ends; the personality
 * test leaves by its step; another screen ends.
 */
class CloseClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View) {
        when (fragment) {
            is VerifyCodeFragment -> fragment.finishHost()
            is FindExamFriendFragment -> {
                fragment.reportFragmentEvent("关闭")
                fragment.activity?.finish()
            }
            is FindFriendExamMainFragment -> fragment.examViewModel().onExit(fragment.requireActivity())
            else -> fragment.activity?.finish()
        }
    }
}
