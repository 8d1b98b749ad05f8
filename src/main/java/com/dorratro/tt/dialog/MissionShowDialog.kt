package com.dorratro.tt.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.dorratro.tt.R
import com.rennonix.ga.client.widget.base.dialog.BaseListenerDialogFragment
import unnamed.ManagerProxy
import unnamed.MissionShowInfo

/**
 * Shows a mission's award. Each part is hidden when its text or icon is empty, so missing fields
 * leave no blank rows.
 */
class MissionShowDialog : BaseListenerDialogFragment() {

    private var showMissionShowInfo: MissionShowInfo? = null

    /**
     * Must be set before the view is created. If it is still null in onViewCreated, the dialog
     * dismisses itself.
     */
    fun setShowMissionShowInfo(missionShowInfo: MissionShowInfo?) {
        this.showMissionShowInfo = missionShowInfo
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.dialog_mission_show, container, false)
        // A tap anywhere on the dialog closes it.
        root.setOnClickListener { dismiss() }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (showMissionShowInfo != null) {

            if (showMissionShowInfo!!.awardIconUrl.isNotEmpty()) {
                ManagerProxy.getInstance().loadImage(requireContext(),
                        showMissionShowInfo!!.awardIconUrl,
                        view.findViewById(R.id.missionShowImg),
                        0)
            } else {
                view.findViewById<SimpleDraweeView>(R.id.missionShowImg).visibility = View.GONE
            }

            if (showMissionShowInfo!!.title.isNotEmpty()) {
                view.findViewById<TextView>(R.id.missionShowTitle).text = showMissionShowInfo!!.title
            } else {
                view.findViewById<TextView>(R.id.missionShowTitle).visibility = View.GONE
            }


            // The reward block is hidden as a whole only when both lines are empty. Otherwise each
            // line is hidden on its own.
            if (showMissionShowInfo!!.awardMsgUp.isEmpty()
                    && showMissionShowInfo!!.awardMsgDown.isEmpty()) {
                view.findViewById<LinearLayout>(R.id.missionShowRewardLayout).visibility = View.GONE
            } else {
                if (showMissionShowInfo!!.awardMsgUp.isNotEmpty()) {
                    view.findViewById<TextView>(R.id.missionShowRewardMain).text = showMissionShowInfo!!.awardMsgUp
                } else {
                    view.findViewById<TextView>(R.id.missionShowRewardMain).visibility = View.GONE
                }

                if (showMissionShowInfo!!.awardMsgDown.isNotEmpty()) {
                    view.findViewById<TextView>(R.id.missionShowRewardSub).text = showMissionShowInfo!!.awardMsgDown
                } else {
                    view.findViewById<TextView>(R.id.missionShowRewardSub).visibility = View.GONE
                }

            }

            if (showMissionShowInfo!!.bonusAwardMsg.isNotEmpty()) {
                view.findViewById<TextView>(R.id.missionShowBonusAwardMsg).text = showMissionShowInfo!!.bonusAwardMsg
            } else {
                view.findViewById<TextView>(R.id.missionShowBonusAwardMsg).visibility = View.GONE
            }

            // The divider is hidden when the extra-award section will show nothing. That means
            // there is no extra message, and there is no icon that also has a positive count. This
            // condition must stay in step with the checks below.
            if (showMissionShowInfo!!.extraAwardMsg.isEmpty()
                    && (showMissionShowInfo!!.extraAwardIconUrl.isEmpty()
                    || showMissionShowInfo!!.extraAwardCount <= 0)) {
                view.findViewById<View>(R.id.missionShowDivider).visibility = View.GONE
            }

            if (showMissionShowInfo!!.extraAwardMsg.isNotEmpty()) {
                view.findViewById<TextView>(R.id.missionShowExtraAwardMsg).text = showMissionShowInfo!!.extraAwardMsg
            } else {
                view.findViewById<TextView>(R.id.missionShowExtraAwardMsg).visibility = View.GONE
            }


            // The icon and the count are shown only together. A count of zero or less hides the
            // whole row, even when an icon URL is set.
            if (showMissionShowInfo!!.extraAwardIconUrl.isNotEmpty()
                    && showMissionShowInfo!!.extraAwardCount > 0) {
                ManagerProxy.getInstance().loadImage(requireContext(),
                        showMissionShowInfo!!.extraAwardIconUrl,
                        view.findViewById(R.id.missionShowExtraAwardImg),
                        0)
                view.findViewById<TextView>(R.id.missionShowExtraAwardCount).text = getString(R.string.mission_show_extra_award_count, showMissionShowInfo!!.extraAwardCount)
            } else {
                view.findViewById<LinearLayout>(R.id.missionShowExtraAwardLayout).visibility = View.GONE
            }

        } else {
            // With no info there is nothing to render, so the dialog closes instead of showing an
            // empty layout.
            dismiss()
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
