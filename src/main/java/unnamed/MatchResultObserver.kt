package unnamed

import android.arch.lifecycle.Observer
import com.dorratro.tt.activity.match.FindExamFriendFragment

/** A match answer came: the match screen shows it (the chat, the fail state or the error), once. */
class MatchResultObserver(private val fragment: FindExamFriendFragment) : Observer<Boolean> {
    override fun onChanged(answered: Boolean?) {
        if (answered != true) return
        fragment.findFriendViewModel.matchingState.value = false
        fragment.checkMatchState()
    }
}
