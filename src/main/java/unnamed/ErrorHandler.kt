package unnamed

import android.app.Activity
import android.content.Context
import android.view.View

/** The loading shown while a login runs, and the answer that ends it. */
object ErrorHandler {

    /** Ends the loading; the screen's login event handler tells the user the result. */
    @JvmField
    val loginCallback: LoginCallback = PhaseCallback { _, _, _ -> dismissLoading() }

    @JvmStatic
    fun showLoading(activity: Activity?, msg: String) = KeyboardUtil.showProgress(activity, msg)

    @JvmStatic
    fun showLoadingRes(context: Context?, resId: Int) {
        context?.let { KeyboardUtil.showProgress(it, it.getString(resId)) }
    }

    @JvmStatic
    fun dismissLoading() = KeyboardUtil.dismissProgress()

    @JvmStatic
    fun hideSoftInput(context: Context?, view: View?) = KeyboardUtil.hideSoftInput(context, view)
}
