package com.rennonix.ga.client.channel

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import com.rennonix.ga.R
import com.rennonix.ga.base.util.ListUtils
import com.rennonix.ga.client.widget.base.dialog.BaseFixedDialogFragment
import com.rennonix.ga.client.widget.tagflowlayout.TagFlowLayout

import unnamed.CancelClickListener
import unnamed.ChannelDialogEvents
import unnamed.ChannelTag
import unnamed.ConfirmClickListener
import unnamed.EntertainmentTagAdapter
import unnamed.GameTagAdapter
import unnamed.ManagerProxy
import unnamed.RecommendSwitchCallback
import unnamed.SetTagIdCallback
import unnamed.TagListCallback

class ChannelSubjectDialogFragment : BaseFixedDialogFragment() {

    private var channelId = ManagerProxy.getChannelManager().currentChannelId
    private var channelInfo = ManagerProxy.getChannelManager().getChannelInfo(channelId)

    private var channelTags = ManagerProxy.getChannelManager().channelListTagInfo
    /**
     * Index 0 of the tag list feeds the game tab and index 1 the entertainment tab. A shorter list
     * leaves that tab empty.
     */
    private var gameTags: List<ChannelTag> = if (channelTags.size > 0) channelTags[0].tags else arrayListOf()
    // hidden tags are left out of the entertainment tab
    private var entertainmentTags: List<ChannelTag> = if (channelTags.size > 1) channelTags[1].tags.filter { !it.isHidden } else arrayListOf()

    internal var selectedTagId = 0
    internal val fragmentTag: String = ChannelEntertainmentFragment::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyleSlideFromTop)
    }

    override fun onStart() {
        super.onStart()
        // set the width match with device
        fun getDeviceWidth() = DisplayMetrics().run {
            requireActivity().windowManager.defaultDisplay.getMetrics(this)
            widthPixels
        }

        // Full display width in pixels; the height fills the parent.
        dialog?.window?.setLayout(getDeviceWidth(), ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog.window.apply {
            val params = attributes
            // Top gravity keeps the dialog at the top edge, matching the slide-from-top style.
            params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            dialog.onWindowAttributesChanged(params)
        }
        // toInt is needed because the ARGB literal does not fit in a signed Int.
        dialog.window.setBackgroundDrawable(ColorDrawable(0xbf000000.toInt()))
        return inflater.inflate(R.layout.channel_subject_dialog_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With tags already cached, the views are built now. Otherwise the list is requested
        // through TagListCallback.
        if (!ListUtils.isEmpty(channelTags)) {
            setupViews()
        } else {
            requestChannelTags()
        }
    }

    internal fun setupViews() {
        view?.findViewById<TextView>(R.id.channel_subject_cancel)?.setOnClickListener(CancelClickListener(this))
        val checkRecommend = view!!.findViewById<CheckBox>(R.id.channel_subject_recommend_cb)
        checkRecommend.isChecked = channelInfo.isRecommend

        val inflater = LayoutInflater.from(activity)

        // Game Tab
        view?.findViewById<TagFlowLayout>(R.id.channel_subject_game_tab)?.setAdapter(GameTagAdapter(this, inflater, gameTags))
        // Entertainment Tab
        view?.findViewById<TagFlowLayout>(R.id.channel_subject_entertainment_tab)?.setAdapter(EntertainmentTagAdapter(this, inflater, entertainmentTags))

        val currentSubjectId = ManagerProxy.getChannelManager().channelSubject
        // Each tag whose name equals the current subject is passed to the adapter as a one-element
        // selection. The same rule is applied to the entertainment tab below.
        gameTags.indices.filter { gameTags[it].name == currentSubjectId }.forEach { view!!.findViewById<TagFlowLayout>(R.id.channel_subject_game_tab).tagAdapter.setSelectedList(intArrayOf(it)) }
        entertainmentTags.indices.filter { entertainmentTags[it].name == currentSubjectId }.forEach { view!!.findViewById<TagFlowLayout>(R.id.channel_subject_entertainment_tab).tagAdapter.setSelectedList(intArrayOf(it)) }

        view!!.findViewById<TextView>(R.id.channel_subject_confirm).setOnClickListener(ConfirmClickListener(this))
    }

    /**
     * Re-reads the tags with the same index rules as the field initialisers. It does not rebuild
     * the views itself.
     */
    internal fun reloadTags() {
        channelTags = ManagerProxy.getChannelManager().channelListTagInfo
        gameTags = if (channelTags.size > 0) channelTags[0].tags else arrayListOf()
        entertainmentTags = if (channelTags.size > 1) channelTags[1].tags.filter { !it.isHidden } else arrayListOf()
    }

    private fun requestChannelTags() {
        ManagerProxy.getChannelManager().requestChannelTagList(TagListCallback(this, context))
    }

    /**
     * The recommend switch is sent only when the checkbox differs from channelInfo. A
     * selectedTagId of 0 means no tag was picked, so the dialog closes at once. When a tag was
     * picked, this method does not dismiss.
     */
    fun applyChanges() {
        val checkRecommend = view!!.findViewById<CheckBox>(R.id.channel_subject_recommend_cb)
        if (checkRecommend.isChecked != channelInfo.isRecommend) {
            ManagerProxy.getChannelManager().modifyChannelRecommendSwitch(channelId, view!!.findViewById<CheckBox>(R.id.channel_subject_recommend_cb).isChecked, RecommendSwitchCallback(this, this))
        }
        if (selectedTagId != 0) {
            ManagerProxy.getChannelManager().requestSetChannelTagId(channelId, selectedTagId, SetTagIdCallback(this, this))
        } else {
            dismiss()
        }
    }

    /**
     * Overridden so that every close through dismiss, including applyChanges with no tag, reports
     * the channel id to ChannelDialogEvents.
     */
    override fun dismiss() {
        super.dismiss()
        ChannelDialogEvents.onSubjectDialogDismissed(channelId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
