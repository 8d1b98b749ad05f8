package unnamed

import com.rennonix.ga.R
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.client.channel.fortune.share.AnswerLifeShareDialog

/** Says that the share went out. */
class ShareResultListener(private val dialog: AnswerLifeShareDialog) : PlatformShareListener {
    override fun onShareResult(platform: String, success: Boolean) {
        Log.i("AnswerLifeShareDialog", "share to %s: %b", platform, success)
        if (success) KeyboardUtil.toastRes(ManagerProxy.getApplication(), R.string.fortune_share_done)
    }
}
