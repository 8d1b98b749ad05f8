package unnamed

import com.dorratro.tt.activity.match.exam.FindFriendExamMainFragment

/** Stops the test's background music (run on the IO pool). */
class LoadExamDataTask(private val fragment: FindFriendExamMainFragment) : Runnable {
    override fun run() = fragment.musicPlayer.stop()
}
