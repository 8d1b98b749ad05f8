package com.rennonix.ga.client.channel.fortune.question

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.rennonix.ga.R
import unnamed.AnswerInfo
import unnamed.AnswerKind
import unnamed.AnswerProgressListener

/**
 * One answer row. The layout is inflated into this frame in init, so every bind step can find its
 * child views right away.
 */
class AnswerItem constructor(context: Context, private val showCount: Boolean, private val answerInfo: AnswerInfo) : FrameLayout(context, null) {

    init {
        LayoutInflater.from(context).inflate(R.layout.fortune_item_question_dialog_answer, this, true)

        // This call also runs the colour, progress and count binding. All state comes from
        // answerInfo at construction and nothing here rebinds it later.
        bindAnswerText()
    }

    private fun bindAnswerText() {
        val answerText = findViewById<TextView>(R.id.answer_text)
        answerText.text = answerInfo.text

        // The colour is applied before animateProgress runs, so the new progress drawable is in
        // place when the bar fills.
        bindStatusColor()
        bindCount()
    }

    private fun bindCount() {
        if (showCount) {
            val answerCountTxt = findViewById<TextView>(R.id.answer_count)
            answerCountTxt.visibility = View.VISIBLE
            findViewById<TextView>(R.id.answer_count).text = answerInfo.count.toString()

        } else {
            val answerCountTxt = findViewById<TextView>(R.id.answer_count)
            answerCountTxt.visibility = View.GONE
        }
    }

    // 高亮显示当前的选中项
    fun highlightAnswer() {
        val answerProgress = findViewById<ProgressBar>(R.id.answer_progress)
        answerProgress.progress = 100
        setItemColor(this, R.color.lsg)
        val answerTxt = findViewById<TextView>(R.id.answer_text)
        answerTxt.setTextColor(resources.getColor(R.color.lc5))
    }

    private fun bindStatusColor() {
        // Only RIGHT_ANSWER uses the larger background (big = true). A kind not listed here keeps
        // the layout's default drawable but is still animated.
        if (answerInfo.kind == AnswerKind.RIGHT_ANSWER) {
            setProgressColor(R.color.lm1, true)
        } else if (answerInfo.kind == AnswerKind.OTHER_ANSWER) {
            setItemColor(this, R.color.lly)
        } else if (answerInfo.kind == AnswerKind.MY_WRONG_ANSWER) {
            setItemColor(this, R.color.lnt)
        } else if (answerInfo.kind == AnswerKind.MY_CHOICE) {
            setItemColor(this, R.color.lkp)
        } else if (answerInfo.kind == AnswerKind.OTHER_CHOICE) {
            setItemColor(this, R.color.lly)
        }

        animateProgress()

    }

    // 进度条显示逻辑
    private fun animateProgress() {
        // 此时选择占比大于 0
        if (answerInfo.ratio > 0.0f) {
            // 需要显示动画
            if (answerInfo.animate) {
                // Duration grows with the ratio: ratio * 100 ms, so a ratio of 0.5 gives 50 ms and
                // a ratio of 30 gives 3000 ms.
                val animator = ValueAnimator.ofFloat(0.0f, answerInfo.ratio)
                animator.addUpdateListener(AnswerProgressListener(this))
                animator.setDuration(Math.round(answerInfo.ratio * 100).toLong())
                animator.start()
                // 直接显示100%
            } else {
                // Without animation, any non-zero ratio shows a full bar, not a partial one.
                val answerProgress = findViewById<ProgressBar>(R.id.answer_progress)
                answerProgress.progress = 100
            }
            // 此时选择占比为 0
        } else {
            // A zero or negative ratio leaves the bar empty.
            val answerProgress = findViewById<ProgressBar>(R.id.answer_progress)
            answerProgress.progress = 0
        }
    }

    private fun setProgressColor(color: Int, big: Boolean) {
        val backDrawable = if (big) {
            resources.getDrawable(R.drawable.fortune_question_answer_progress_bg1)
        } else {
            resources.getDrawable(R.drawable.fortune_question_answer_progress_bg)
        }
        // mutate() makes setColor change only this row's copy, not the drawable state shared by
        // every item loaded from the same resource.
        val shapeDrawable = resources.getDrawable(R.drawable.fortune_question_answer_item).mutate() as GradientDrawable
        shapeDrawable.setColor(resources.getColor(color))

        // The ClipDrawable shows the coloured shape from the start edge up to the current level,
        // so the bar fills in proportion to progress.
        val progressDrawable = ClipDrawable(shapeDrawable, Gravity.START, ClipDrawable.HORIZONTAL)

        val layers = arrayOfNulls<Drawable>(2)
        layers[0] = backDrawable
        layers[1] = progressDrawable

        val layerDrawable = LayerDrawable(layers)
        // These ids tell ProgressBar which layer is the track and which one it clips by progress.
        layerDrawable.setId(0, android.R.id.background)
        layerDrawable.setId(1, android.R.id.progress)

        val answerProgress = findViewById<ProgressBar>(R.id.answer_progress)
        answerProgress.progressDrawable = layerDrawable
    }


    companion object {

        /**
         * Always uses the small background. Only a direct call with big = true picks the other
         * one.
         */
        private fun setItemColor(item: AnswerItem, color: Int) {
            item.setProgressColor(color, false)
        }
    }
}
