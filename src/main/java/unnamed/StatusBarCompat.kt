package unnamed

import android.app.Activity
import android.os.Build
import android.support.v4.content.ContextCompat

object StatusBarCompat {

    @JvmStatic
    fun setStatusBarColor(activity: Activity, colorRes: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.window.statusBarColor = ContextCompat.getColor(activity, colorRes)
        }
    }
}
