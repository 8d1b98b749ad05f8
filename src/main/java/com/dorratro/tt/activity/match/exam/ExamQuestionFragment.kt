package com.dorratro.tt.activity.match.exam

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.dorratro.tt.R
import unnamed.ExamItem

/** One question of the test: choosing an option keeps the answer and moves on to the next question. */
class ExamQuestionFragment : BaseExamFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_exam_question, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val item = arguments?.getSerializable(KEY_ITEM) as? ExamItem ?: return
        val index = item.index
        view.findViewById<TextView>(R.id.exam_question_text).text = item.question
        val options = view.findViewById<LinearLayout>(R.id.exam_option_list)
        item.options.forEachIndexed { option, text ->
            options.addView(TextView(context).apply {
                this.text = text
                setPadding(32, 24, 32, 24)
                isSelected = examViewModel().selectedCounts.value?.get(index) == option
                setOnClickListener { answer(index, option) }
            })
        }
    }

    private fun answer(index: Int, option: Int) {
        val selected = examViewModel().selectedCounts
        selected.value = selected.value?.apply { put(index, option) }
        (parentFragment as? FindFriendExamFragment)?.showNextQuestion()
    }

    companion object {
        private const val KEY_ITEM = "exam_item"

        @JvmStatic
        fun newInstance(item: ExamItem): ExamQuestionFragment = ExamQuestionFragment().apply {
            arguments = Bundle().apply { putSerializable(KEY_ITEM, item) }
        }
    }
}
