package unnamed

import com.dorratro.tt.activity.match.FindExamFriendFragment

/** Stops the match screen's background music (run on the IO pool). */
class StopMusicRunnable(private val fragment: FindExamFriendFragment) : Runnable {
    override fun run() = fragment.bgMusicPlayer.stop()
}
