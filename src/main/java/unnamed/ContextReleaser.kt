package unnamed

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/** Lets go of a destroyed screen: the input method keeps no view of it. */
object ContextReleaser {

    @JvmStatic
    fun release(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        activity.currentFocus?.let { imm?.hideSoftInputFromWindow(it.windowToken, 0) }
    }
}
