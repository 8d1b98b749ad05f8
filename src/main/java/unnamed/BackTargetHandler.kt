package unnamed

import android.content.Intent
import com.rennonix.ga.client.common.app.BaseActivity
import com.rennonix.ga.client.home.HomeActivity

object BackTargetHandler {

    /** Goes back to the target instead of the previous screen; false when there is none. */
    @JvmStatic
    fun handle(activity: BaseActivity, backTarget: Int): Boolean {
        if (backTarget != BackTarget.HOME.value) {
            return false
        }
        activity.startActivity(Intent(activity, HomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        activity.finish()
        return true
    }
}
