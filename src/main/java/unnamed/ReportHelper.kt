package unnamed

import android.arch.lifecycle.Observer
import android.support.v4.app.FragmentActivity
import com.rennonix.ga.R
import org.json.JSONObject

/** Reports of the user about what others posted (the re-login screen reports nothing of its own). */
class ReportHelper {

    companion object {
        /** Sends the report of a [bizType] item named by [params] to the server; the user is told when it is taken. */
        @JvmStatic
        fun report(activity: FragmentActivity, bizType: ReportBizType, params: String) {
            ManagerProxy.get(ReportManager::class.java).reportUser(bizType.value, 0, params).observe(activity, Observer {
                if (it?.isSuccess == true) KeyboardUtil.toastRes(activity, R.string.report_success)
            })
        }

        /** The report's item: the recruit [recruitId] of the game [gameId]. */
        @JvmStatic
        fun buildParams(gameId: Int, recruitId: Int): String = JSONObject().put("gameId", gameId).put("recruitId", recruitId).toString()
    }
}
