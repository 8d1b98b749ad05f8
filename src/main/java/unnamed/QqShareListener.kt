package unnamed

import com.tencent.tauth.UiError

/** The QQ bridge's answer to a share to QQ or Qzone: done, or not (cancelled or failed), for the share's caller. */
class QqShareListener(private val platform: String, private val listener: PlatformShareListener) : DataListener {

    override fun onComplete(result: Any?) = listener.onShareResult(platform, true)

    override fun onCancel() = listener.onShareResult(platform, false)

    override fun onError(error: UiError) = listener.onShareResult(platform, false)

    override fun onDestroyActivity() {
        LoginSession.getInstance().dataListener = null
    }
}
