package unnamed

import com.rennonix.ga.base.util.Log
import com.rennonix.ga.client.common.app.BaseActivity

/** Finishes setting up a screen at the end of its creation. */
class BaseActivityInitializer(activity: BaseActivity) {
    init {
        Log.d(activity.tag, "%s initialized, page %d", activity.tag, activity.id())
    }
}
