package unnamed

import com.rennonix.g.onestepshare.controler.UiControlActivity

/** The answer to a QQ login, handed to the bridge screen's caller. */
open class BaseUiListener(private val activity: UiControlActivity) : bgp {

    override fun onComplete(response: Any?) = activity.notifyComplete(response)

    override fun onError(error: bgr) = activity.notifyError(error)

    override fun onCancel() = activity.notifyLoginCancel()
}
