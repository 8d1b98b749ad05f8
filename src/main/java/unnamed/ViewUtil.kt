package unnamed

import android.support.v4.app.Fragment

object ViewUtil {

    /** The fragment's view is on the screen now. */
    @JvmStatic
    fun isShown(fragment: Fragment): Boolean = fragment.isAdded && !fragment.isHidden && fragment.view?.isShown == true
}
