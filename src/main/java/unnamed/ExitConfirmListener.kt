package unnamed

import android.content.DialogInterface
import android.support.v4.app.FragmentActivity
import com.dorratro.tt.viewmodel.match.exam.FindFriendExamViewModel

/** Leaving in the exit alert: the test's answers so far are dropped and the screen closes. */
class ExitConfirmListener(private val viewModel: FindFriendExamViewModel, private val activity: FragmentActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        viewModel.resetExam()
        activity.finish()
    }
}
