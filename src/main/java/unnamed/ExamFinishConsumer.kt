package unnamed

import android.arch.lifecycle.Observer
import android.view.View
import com.dorratro.tt.R
import com.dorratro.tt.activity.match.exam.FindFriendExamFragment

/** "Finish" on the last question: submits the answers, tells the result and closes the test. */
class ExamFinishConsumer(private val fragment: FindFriendExamFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        val viewModel = fragment.examViewModel()
        viewModel.submitAnswers(false)?.observe(fragment, Observer { resource ->
            if (resource == null) return@Observer
            if (!resource.isSuccess) {
                KeyboardUtil.toast(fragment.context, resource.message ?: "")
                return@Observer
            }
            val examName = viewModel.selectedItem.value?.examName ?: ""
            val count = "${viewModel.selectedCounts.value?.size() ?: 0}"
            MatchStatHolder.instance.ensureInit().reportResult(examName, count, "完成")
            ExamStatHolder.instance.ensureInit().reportResult(examName, count, "完成")
            KeyboardUtil.toast(fragment.context, fragment.getString(R.string.exam_result, resource.data ?: ""))
            fragment.activity?.finish()
        })
    }
}
