package unnamed

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.support.v4.content.ContextCompat

object StatusBarCompat {

    @JvmStatic
    fun setStatusBarColor(activity: Activity, colorRes: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.window.statusBarColor = ContextCompat.getColor(activity, colorRes)
        }
    }

    /** The screen may draw under a status bar of its own colour. */
    @JvmStatic
    fun canUseCustomStatusBar(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

    /** The screen's content goes under the status bar, which takes the colour. */
    @JvmStatic
    fun setCustomStatusBar(activity: Activity, colorRes: Int) {
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        setStatusBarColor(activity, colorRes)
    }

    @JvmStatic
    fun setSystemStatusBar(activity: Activity, colorRes: Int) = setStatusBarColor(activity, colorRes)

    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        val resources = context?.resources ?: return 0
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun isCustomStatusBarEnabled(): Boolean = canUseCustomStatusBar()

    @JvmStatic
    fun setCustomStatusBarColor(activity: Activity, colorRes: Int) = setCustomStatusBar(activity, colorRes)

    /** The screen may draw under a transparent status bar (immersive). */
    @JvmStatic
    fun isImmersiveSupported(): Boolean = canUseCustomStatusBar()

    @JvmStatic
    fun setImmersiveStatusBar(activity: Activity, colorRes: Int) = setCustomStatusBar(activity, colorRes)

    /** Whether screens draw under a translucent status bar: the app's screens colour it instead. */
    @JvmStatic
    fun isTranslucent(): Boolean = false
}
