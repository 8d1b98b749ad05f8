package unnamed

import android.app.Activity
import java.lang.ref.WeakReference

/** The screen the user resumed last. */
class ActivityResumeTracker {

    var lastResumed = WeakReference<Activity>(null)
        private set

    fun onActivityResumed(activity: Activity) {
        lastResumed = WeakReference(activity)
    }

    companion object {
        private val instance = ActivityResumeTracker()

        @JvmStatic
        fun getInstance() = instance
    }
}
