package com.rennonix.ga.client.channel.fortune.question

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.rennonix.ga.R
import com.rennonix.ga.client.widget.base.dialog.BaseFixedDialogFragment
import unnamed.ContinueWatchClickListener
import unnamed.LoserCloseClickListener
import unnamed.ManagerProxy
import unnamed.ShareClickListener

/**
 * Shown by HeaderStatusView when the status is OUT and the question is not solved.
 */
class QuestionLoserDialog : BaseFixedDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because the style must be in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Both back and a touch outside dismiss this dialog.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        return inflater.inflate(R.layout.fortune_dialog_question_loser, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // tintShareButton dereferences view!!, which is non-null only after onCreateView returns,
        // so the call must stay here or later.
        tintShareButton()

        val userIcon = view.findViewById<SimpleDraweeView>(R.id.result_user_icon)
        ManagerProxy.getImageManager().loadSmallIcon(context, ManagerProxy.getAccountManager().getMyAccount(), userIcon)

        view.findViewById<TextView>(R.id.result_share_btn).setOnClickListener(ShareClickListener(this))
        view.findViewById<TextView>(R.id.loser_continue_watch).setOnClickListener(ContinueWatchClickListener(this))
        view.findViewById<ImageView>(R.id.result_close).setOnClickListener(LoserCloseClickListener(this))
    }

    private fun tintShareButton() {
        // The share button's background must be a shape drawable, or this cast throws
        // ClassCastException.
        val bgDrawable = view!!.findViewById<TextView>(R.id.result_share_btn).getBackground() as GradientDrawable
        bgDrawable.setColor(resources.getColor(R.color.lss))
        view!!.findViewById<TextView>(R.id.result_share_btn).setBackground(bgDrawable)
    }
}
