package com.rennonix.ga.client.channel.fortune.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.rennonix.ga.R
import com.rennonix.ga.client.widget.base.dialog.BaseDialogFragment
import unnamed.RewardCloseClickListener
import unnamed.TitleCheckClickListener

/**
 * Result dialog. The title check text and the close icon each get a listener built with this
 * dialog.
 */
class FortuneRewardDialog : BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fornute_dialog_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached after super.onViewCreated, so the base class has finished with
        // the view first.
        view.findViewById<TextView>(R.id.fortune_reward_title_check).setOnClickListener(TitleCheckClickListener(this))
        view.findViewById<ImageView>(R.id.fortune_reward_close).setOnClickListener(RewardCloseClickListener(this))
    }
}
