package unnamed

import android.view.View
import com.dorratro.tt.activity.match.FindExamFriendFragment

/**
 * The match button: shows the searching animation and asks for a match; the answer goes to the screen's state. A partner
 * found is kept as a contact, and the match card goes into the chat with them.
 */
class ReqFindClickListener(private val fragment: FindExamFriendFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.reportFragmentEvent("开始匹配")
        fragment.showAfterReqAnim()
        ManagerProxy.getFriendMatchManager().requestMatch(PhaseCallback { result, message, data ->
            if (!fragment.isAdded) return@PhaseCallback
            val partner = (data as? MatchResult)?.userB
            if (partner != null) fragment.findFriendViewModel.run { saveContact(partner); insertCardMsg(data as MatchResult) }
            fragment.matchResult = FindFriendResult(result, message)
            fragment.toAccount = partner?.account ?: ""
            fragment.friendNickName = partner?.nickname ?: ""
            fragment.findFriendViewModel.matchingState.value = true
        })
    }
}
