package unnamed

import android.os.CountDownTimer
import com.dorratro.tt.viewmodel.match.FindExamFriendViewModel

/** The match's count-down: 30 s in seconds. */
class ExamCountDownTimer(private val viewModel: FindExamFriendViewModel) : CountDownTimer(30_000, 1_000) {
    override fun onTick(millisUntilFinished: Long) = Unit
    override fun onFinish() = Unit
}
