package com.rennonix.ga.client.channel.fortune.question

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.rennonix.ga.R
import com.rennonix.ga.client.widget.base.dialog.BaseFixedDialogFragment
import unnamed.RecordCloseClickListener
import unnamed.RecordContinueWatchClickListener
import unnamed.RecordShareClickListener
import com.rennonix.ga.R.id as ViewIds

/**
 * Result dialog showing a count in the record tip, with share, continue-watching and close
 * actions.
 */
class QuestionRecordDialog : BaseFixedDialogFragment() {

    private var count: Int = 0

    /**
     * Call before showing. The value goes into the arguments so a fragment recreated by the system
     * still has it.
     */
    fun setCount(count: Int) {
        this.count = count
        arguments = Bundle().apply { putInt("count", count) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Once any arguments bundle exists, it wins over the field. A bundle without the key gives
        // 0.
        count = arguments?.getInt("count") ?: count
        setStyle(STYLE_NORMAL, R.style.FortuneResultDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        return inflater.inflate(R.layout.fortune_dialog_question_record, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tintShareButton()
        requireView().findViewById<TextView>(ViewIds.result_share_btn).setOnClickListener(RecordShareClickListener(this))
        val tips = requireView().findViewById<TextView>(ViewIds.result_record_tip)
        tips.text = getString(R.string.fortune_record_tip, count)
        requireView().findViewById<TextView>(ViewIds.record_continue_watch).setOnClickListener(RecordContinueWatchClickListener(this))
        requireView().findViewById<ImageView>(ViewIds.result_close).setOnClickListener(RecordCloseClickListener(this))
    }

    /**
     * The share button's background must be a GradientDrawable, or the cast throws
     * ClassCastException.
     */
    private fun tintShareButton() {
        val shareBtn = requireView().findViewById<TextView>(ViewIds.result_share_btn)
        val drawableBtn = shareBtn.background as GradientDrawable
        drawableBtn.setColor(resources.getColor(R.color.fortune_share_button_color))
        requireView().findViewById<TextView>(ViewIds.result_share_btn).background = drawableBtn
    }
}
