package unnamed

import android.app.Activity
import java.lang.ref.WeakReference

/** The screen a request (such as a login) was started from, while that screen lives. */
object ActivityLifecycleHelper {

    private var bound = WeakReference<Activity>(null)

    @JvmStatic
    fun bindActivity(activity: Activity) {
        bound = WeakReference(activity)
    }

    @JvmStatic
    fun release(activity: Activity) {
        if (bound.get() === activity) {
            bound = WeakReference(null)
        }
    }
}
