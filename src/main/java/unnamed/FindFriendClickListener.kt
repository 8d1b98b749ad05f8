package unnamed

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import com.rennonix.ga.R
import com.rennonix.ga.client.discover.DiscoverFragment

/** The discover page's find-friend entrance: opens the find-exam-friend screen, or says it is not in this program. */
class FindFriendClickListener(private val fragment: DiscoverFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = fragment.getNonNullContext()
        val screen = ComponentName(context, "com.dorratro.tt.activity.match.FindExamFriendActivity")
        try {
            context.packageManager.getActivityInfo(screen, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            return KeyboardUtil.toastRes(context, R.string.discover_not_available)
        }
        fragment.startActivity(Intent().setComponent(screen))
    }
}
