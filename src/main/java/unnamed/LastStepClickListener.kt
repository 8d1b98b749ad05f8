package unnamed

import android.view.View
import com.dorratro.tt.activity.match.exam.ExamChooseGameFragment
import com.dorratro.tt.activity.match.exam.ExamQuestionFragment
import com.dorratro.tt.activity.match.exam.FindFriendExamFragment

/** "Last step" on the answer page: back to the question before, or from the first one to the choice of test. */
class LastStepClickListener(private val fragment: FindFriendExamFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val progress = fragment.examProgress
        val viewModel = fragment.examViewModel()
        progress.back()
        fragment.examFinish.visibility = View.GONE
        val index = progress.currentIndex()
        if (index == 0) {
            viewModel.stepState.value = 2
            fragment.showFragmentBackward(ExamChooseGameFragment())
        } else {
            viewModel.itemListState.value?.getOrNull(index - 1)?.let { fragment.showFragmentBackward(ExamQuestionFragment.newInstance(it)) }
        }
    }
}
