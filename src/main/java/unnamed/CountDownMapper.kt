package unnamed

import com.dorratro.tt.viewmodel.match.FindExamFriendViewModel

/** Maps a friend match to the count-down's state: a partner found ends it. */
class CountDownMapper(private val viewModel: FindExamFriendViewModel) : (MatchResult) -> CountDownState {
    override fun invoke(input: MatchResult): CountDownState = CountDownState(input.userB != null)
}
