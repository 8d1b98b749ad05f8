package unnamed

import com.rennonix.g.onestepshare.controler.UiControlActivity

/** The answer to a share to QQ or Qzone, handed to the bridge screen's caller as a login's is. */
class QqListener(activity: UiControlActivity) : BaseUiListener(activity)
