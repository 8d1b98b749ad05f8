package unnamed

import com.dorratro.tt.viewmodel.match.FindExamFriendViewModel

/** Maps a friend match to the state the match screen shows. */
class FriendMatchMapper(private val viewModel: FindExamFriendViewModel) : (MatchResult) -> FriendMatchState {
    override fun invoke(input: MatchResult): FriendMatchState =
            FriendMatchState(input.userB != null, input.userB?.account ?: "", input.userB?.nickname ?: "")
}
