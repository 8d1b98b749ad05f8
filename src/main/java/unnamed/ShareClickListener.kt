package unnamed

import android.support.v4.app.DialogFragment
import android.view.View
import com.rennonix.ga.R
import com.rennonix.ga.client.channel.fortune.share.AnswerLifeShareDialog

/** In the share dialog, shares to the platform tapped; in a result dialog, brings up the share dialog instead. */
class ShareClickListener(private val dialog: DialogFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        if (dialog is AnswerLifeShareDialog) return dialog.shareToPlatform(PLATFORMS.getValue(v.id))
        AnswerLifeShareDialog().show(dialog.requireFragmentManager(), "life")
        dialog.dismiss()
    }

    companion object {
        private val PLATFORMS = mapOf(R.id.shareQQ to "PLATFORM_NAME_QQ", R.id.shareQQTitle to "PLATFORM_NAME_QQ",
                R.id.shareQzone to "PLATFORM_NAME_QZONE", R.id.shareQzoneTitle to "PLATFORM_NAME_QZONE",
                R.id.shareWechat to "PLATFORM_NAME_WX_CHAT", R.id.shareWechatTitle to "PLATFORM_NAME_WX_CHAT",
                R.id.shareWechatFriends to "PLATFORM_NAME_WX_LINE", R.id.shareWechatFriendsTitle to "PLATFORM_NAME_WX_LINE")
    }
}
