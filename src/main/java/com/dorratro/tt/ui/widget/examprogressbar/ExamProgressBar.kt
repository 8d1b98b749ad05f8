package com.dorratro.tt.ui.widget.examprogressbar

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.widget.ProgressBar

/**
 * The personality test's progress: how many questions are answered of all ([lastQuestionIndex] is the last question's
 * index), and where the test is: [currentIndex] questions have been shown, the last of them is on screen.
 */
class ExamProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    private var shown = 0

    var lastQuestionIndex: Int = -1
        set(value) {
            field = value
            shown = 0
            max = value + 1
        }

    fun updateProgressList(selected: SparseArray<Int>?) {
        progress = selected?.size() ?: 0
    }

    fun canGoBack(): Boolean = shown > 0

    fun isLastQuestion(): Boolean = shown > lastQuestionIndex

    fun currentIndex(): Int = shown

    fun advance() {
        shown++
    }

    /** One question back (to the choice of test from the first). */
    fun back() {
        if (shown > 0) shown--
    }
}
