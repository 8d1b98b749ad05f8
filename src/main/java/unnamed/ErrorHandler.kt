package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.EditText
import com.rennonix.ga.R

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

    @JvmStatic
    fun disableView(view: View) {
        view.isEnabled = false
    }

    @JvmStatic
    fun showProgressDialog(context: Context?, resId: Int) = showLoadingRes(context, resId)

    @JvmStatic
    fun showProgressDialog(context: Context?, msg: String) = KeyboardUtil.showProgress(context, msg)

    @JvmStatic
    fun showLoadingDialog(context: Context?) = showLoadingRes(context, R.string.list_loading)

    @JvmStatic
    fun hideSoftKeyboard(activity: Activity?, editText: EditText?) = KeyboardUtil.hideSoftInput(activity, editText)

    @JvmStatic
    fun dpToPx(context: Context?, dp: Float): Int = ((context?.resources?.displayMetrics?.density ?: 1f) * dp).toInt()

    @JvmStatic
    fun showProgress(context: Context?, msg: String) = KeyboardUtil.showProgress(context, msg)

    @JvmStatic
    fun showToast(context: Context?, msg: String) = KeyboardUtil.toast(context, msg)

    @JvmStatic
    fun showToast(context: Context?, resId: Int) = KeyboardUtil.toastRes(context, resId)

    /** Tells the user the message of a request's error code (nothing when it succeeded). */
    @JvmStatic
    fun handle(activity: Activity?, code: Int, message: String?) {
        if (code != 0) KeyboardUtil.toast(activity, ErrorMessageUtil.getMessage(code, message))
    }
}
