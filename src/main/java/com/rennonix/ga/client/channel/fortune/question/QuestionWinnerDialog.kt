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
import com.rennonix.ga.R.id as ViewIds
import unnamed.WinnerCloseClickListener
import unnamed.WinnerShareClickListener
import java.text.DecimalFormat

/**
 * Result dialog showing a prize amount with share and close actions.
 */
class QuestionWinnerDialog : BaseFixedDialogFragment() {

    private var amount: Int = 0
    /**
     * Always two decimals with a leading zero, so 5 becomes "0.05".
     */
    private val moneyFormat = DecimalFormat("0.00")

    /**
     * Call before showing. The amount is kept in the arguments so it survives fragment recreation.
     */
    fun setAmount(amount: Int) {
        this.amount = amount
        arguments = Bundle().apply { putInt("amount", amount) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any arguments bundle overrides the field. A bundle without the key gives 0.
        amount = arguments?.getInt("amount") ?: amount
        setStyle(STYLE_NORMAL, R.style.FortuneResultDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        return inflater.inflate(R.layout.fortune_dialog_question_winner, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tintShareButton()
        requireView().findViewById<TextView>(ViewIds.result_share_btn).setOnClickListener(WinnerShareClickListener(this))
        requireView().findViewById<ImageView>(ViewIds.result_close).setOnClickListener(WinnerCloseClickListener(this))
        val moneyText = requireView().findViewById<TextView>(ViewIds.result_money)
        // The amount is treated as hundredths of the currency unit: 1234 shows as "￥12.34".
        moneyText.text = "￥" + moneyFormat.format(amount * 1.0f / 100f)
    }

    private fun tintShareButton() {
        val shareBtn = requireView().findViewById<TextView>(ViewIds.result_share_btn)
        val drawableBtn = shareBtn.background as GradientDrawable
        drawableBtn.setColor(resources.getColor(R.color.fortune_share_button_color))
        requireView().findViewById<TextView>(ViewIds.result_share_btn).background = drawableBtn
    }
}
