package unnamed

import android.content.DialogInterface
import com.dorratro.tt.viewmodel.match.exam.FindFriendExamViewModel

/** "Continue the test" in the exit alert: the test goes on. */
class ExitCancelListener(private val viewModel: FindFriendExamViewModel) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
