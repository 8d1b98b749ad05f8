package com.rennonix.ga.client.channel.fortune.share

import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.rennonix.ga.R
import com.rennonix.ga.client.widget.base.dialog.iosstyle.TTiOSStyleDialogFragment
import com.rennonix.ga.plugin.channel.ChannelInfo
import unnamed.CancelClickListener
import unnamed.ChannelUtils
import unnamed.ImageUrlUtils
import unnamed.LifeCountBinder
import unnamed.ManagerProxy
import unnamed.PlatformShareListener
import unnamed.RequestCallback
import unnamed.ShareClickListener
import unnamed.ShareHelper
import unnamed.ShareInfo
import unnamed.ShareResultListener
import unnamed.ShareUrlBuilder
import com.rennonix.ga.R.id as ViewIds

/**
 * Share sheet for inviting others, built from the channel info, the user's invite code and the
 * remaining revive count.
 */
class AnswerLifeShareDialog : TTiOSStyleDialogFragment() {
    lateinit var channelInfo: ChannelInfo
    private var channelId: Int = 0
    private var shareClickListener: View.OnClickListener = ShareClickListener(this)
    private val shareListener: PlatformShareListener = ShareResultListener(this)

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_answer_life_share, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 0 means no channel was set, so the current channel is used.
        if (channelId == 0) {
            channelId = ManagerProxy.getChannelManager().getCurrentChannelId()
        }
        channelInfo = ManagerProxy.getChannelManager().getChannelInfo(channelId)
        // A cached info without a positive id means it is not loaded for a real channel, so the
        // details are requested. Until the callback runs, channelInfo stays the placeholder.
        if (channelInfo.channelId <= 0 && channelId > 0) {
            fetchChannelDetail()
        }

        requireView().findViewById<TextView>(ViewIds.inviteCode).text = ManagerProxy.getAccountManager().getMyInfo().inviteCode

        requireView().findViewById<TextView>(ViewIds.swipe_cancel_item).setOnClickListener(CancelClickListener(this))

        requireView().findViewById<ImageView>(ViewIds.shareQQ).setOnClickListener(shareClickListener)
        requireView().findViewById<TextView>(ViewIds.shareQQTitle).setOnClickListener(shareClickListener)
        requireView().findViewById<ImageView>(ViewIds.shareQzone).setOnClickListener(shareClickListener)
        requireView().findViewById<TextView>(ViewIds.shareQzoneTitle).setOnClickListener(shareClickListener)
        requireView().findViewById<ImageView>(ViewIds.shareWechat).setOnClickListener(shareClickListener)
        requireView().findViewById<TextView>(ViewIds.shareWechatTitle).setOnClickListener(shareClickListener)
        requireView().findViewById<ImageView>(ViewIds.shareWechatFriends).setOnClickListener(shareClickListener)
        requireView().findViewById<TextView>(ViewIds.shareWechatFriendsTitle).setOnClickListener(shareClickListener)
        val leftLifeCount = ManagerProxy.getTriviaGameManager().getCurrentLeftReviveCount()
        val leftLifeCountText = requireView().findViewById<TextView>(ViewIds.lifeCount)
        LifeCountBinder.bind(leftLifeCountText, leftLifeCount)
    }

    private fun fetchChannelDetail() {
        ManagerProxy.getChannelManager().requestChannelDetailInfo(channelId, RequestCallback(this, this))
    }

    fun getChannelId(): Int {
        return channelId
    }

    /**
     * Must be set before the view is created to take effect. 0 falls back to the current channel.
     */
    fun setChannelId(channelId: Int) {
        this.channelId = channelId
    }

    /**
     * Only the four platform keys below share anything. Any other value just closes the dialog.
     */
    internal fun shareToPlatform(platform: String) {
        var icon = ImageUrlUtils.getImageUrl(ChannelUtils.getIcon(channelInfo))

        val url = "tt://navigation/triviaGame/" + channelInfo.channelId
        val b64Url = Base64.encodeToString(url.toByteArray(), Base64.NO_WRAP)

        val linkUrl = ShareUrlBuilder.build(ManagerProxy.getAccountManager().getMyUid(), b64Url)

        val title = "轻松答题，瓜分万元现金!"
        val content = "答题瓜分现金奖励，填写邀请码可获得复活卡哟！"

        // An empty icon uses the fixed fallback. A qiniucdn icon gets a 200x200 JPEG thumbnail
        // suffix, added only once.
        if (TextUtils.isEmpty(icon)) icon = "http://icons.example/app/icon_link.png"
        else if (!icon.contains("?imageView2") && icon.contains("qiniucdn")) {
            icon += "?imageView2/1/w/200/h/200/format/jpg"
        }
        val shareInfo = ShareInfo(title, content, linkUrl, icon)

        when (platform) {
            "PLATFORM_NAME_QQ" -> {
                ShareHelper.share(
                    context,
                    shareInfo,
                    "PLATFORM_NAME_QQ",
                    shareListener
                )
            }
            "PLATFORM_NAME_WX_CHAT" -> {
                ShareHelper.share(
                    context,
                    shareInfo,
                    "PLATFORM_NAME_WX_CHAT",
                    shareListener
                )
            }
            "PLATFORM_NAME_WX_LINE" -> {
                ShareHelper.share(
                    context,
                    shareInfo,
                    "PLATFORM_NAME_WX_LINE",
                    shareListener
                )
            }
            "PLATFORM_NAME_QZONE" -> {
                ShareHelper.share(
                    context,
                    shareInfo,
                    "PLATFORM_NAME_QZONE",
                    shareListener
                )
            }
        }
        // Dismisses right after handing off. The share result arrives later through shareListener.
        dismiss()
    }

}
