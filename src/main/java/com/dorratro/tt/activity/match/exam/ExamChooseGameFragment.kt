package com.dorratro.tt.activity.match.exam

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.dorratro.tt.R
import unnamed.ExamGroup
import unnamed.KeyboardUtil

/** The test's first step: the user chooses one of the tests; its questions then follow one by one. */
class ExamChooseGameFragment : BaseExamFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_exam_choose_game, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<LinearLayout>(R.id.exam_group_list)
        examViewModel().observeExamList().observe(this, Observer { resource ->
            if (resource == null) return@Observer
            if (!resource.isSuccess) {
                KeyboardUtil.toast(context, resource.message ?: "")
                return@Observer
            }
            list.removeAllViews()
            resource.data?.forEach { group ->
                list.addView(TextView(context).apply {
                    text = group.examName
                    setPadding(32, 24, 32, 24)
                    setOnClickListener { choose(group) }
                })
            }
        })
    }

    private fun choose(group: ExamGroup) {
        val viewModel = examViewModel()
        viewModel.observeItemsByType(group.examId).observe(this, Observer { resource ->
            if (resource == null) return@Observer
            if (!resource.isSuccess) {
                KeyboardUtil.toast(context, resource.message ?: "")
                return@Observer
            }
            viewModel.selectedItem.value = group
            viewModel.typeState.value = group.examName
            viewModel.selectedCounts.value = SparseArray()
            viewModel.itemListState.value = resource.data.orEmpty().toMutableList()
            viewModel.stepState.value = 3
            (parentFragment as? FindFriendExamFragment)?.showNextQuestion()
        })
    }
}
