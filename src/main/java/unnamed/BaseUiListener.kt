package unnamed

import com.rennonix.g.onestepshare.controler.UiControlActivity
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError

/** The answer to a QQ login, handed to the bridge screen's caller. */
open class BaseUiListener(private val activity: UiControlActivity) : IUiListener {

    override fun onComplete(response: Any?) = activity.notifyComplete(response)

    override fun onError(error: UiError) = activity.notifyError(error)

    override fun onCancel() = activity.notifyLoginCancel()
}
