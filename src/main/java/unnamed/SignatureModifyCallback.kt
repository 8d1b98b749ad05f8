package unnamed

import android.arch.lifecycle.LifecycleOwner
import com.rennonix.ga.R
import com.rennonix.ga.client.user.info.ModifySigntureActivity

/** The signature saved: told, and the screen closes; otherwise the reason is told. */
class SignatureModifyCallback(private val activity: ModifySigntureActivity, private val owner: LifecycleOwner) : PhaseCallback {
    override fun onResult(result: Int, message: String, data: Any?) {
        if (!owner.isAlive()) return
        activity.dismissProgress()
        if (result == 0) {
            KeyboardUtil.showToast(activity, R.string.signature_saved)
            activity.finish()
        } else {
            KeyboardUtil.showToast(activity, message)
        }
    }
}
