package unnamed

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import java.lang.ref.WeakReference

/** Toasts, the request progress dialog, the soft keyboard and small view helpers. */
object KeyboardUtil {

    private var progress = WeakReference<ProgressDialog>(null)
    private var keyboardView = WeakReference<View>(null)

    @JvmStatic
    fun showToast(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(context: Context, resId: Int) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun toast(context: Context?, msg: String) {
        context?.let { showToast(it, msg) }
    }

    @JvmStatic
    fun toastRes(context: Context?, resId: Int) {
        context?.let { showToast(it, resId) }
    }

    /** Shows why a request failed. */
    @JvmStatic
    fun showError(context: Context, needVerify: Int, reason: String) {
        showToast(context, reason)
    }

    @JvmStatic
    fun showProgress(context: Context?, msg: String) {
        if (context == null) return
        dismissProgress()
        progress = WeakReference(ProgressDialog.show(context, null, msg, true, false))
    }

    @JvmStatic
    fun dismissProgress() {
        progress.get()?.takeIf { it.isShowing }?.dismiss()
        progress = WeakReference(null)
    }

    @JvmStatic
    fun showLoading(activity: Activity?, msg: String) = showProgress(activity, msg)

    @JvmStatic
    fun showKeyboard(activity: Activity?, editText: EditText) {
        editText.requestFocus()
        keyboardView = WeakReference(editText)
        inputMethod(activity)?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun showSoftInput(activity: Activity?, editText: EditText) = showKeyboard(activity, editText)

    @JvmStatic
    fun hideView(view: View) = setGone(view)

    @JvmStatic
    fun showView(view: View) = setVisible(view)

    @JvmStatic
    fun hideSoftInput(context: Context?, view: View?) {
        view?.let { inputMethod(context)?.hideSoftInputFromWindow(it.windowToken, 0) }
    }

    /** Hides the keyboard that [showKeyboard] showed last. */
    @JvmStatic
    fun hideSoftInput() {
        keyboardView.get()?.let { hideSoftInput(it.context, it) }
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity?) = hideSoftInput(activity, activity?.currentFocus)

    @JvmStatic
    fun hideKeyboard(activity: Activity?, view: View?) = hideSoftInput(activity, view)

    @JvmStatic
    fun hideKeyboard(context: Context) = hideSoftInput(context, (context as? Activity)?.currentFocus)

    /** Shows the result of a command in a channel. */
    @JvmStatic
    fun showCommandResult(activity: Activity, result: String) = showToast(activity, result)

    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int = ((context?.resources?.displayMetrics?.density ?: 1f) * dp).toInt()

    @JvmStatic
    fun dpToPx(context: Context?, dp: Int): Int = dp2px(context, dp.toFloat())

    @JvmStatic
    fun dpToPx(context: Context?, dp: Float): Int = dp2px(context, dp)

    @JvmStatic
    fun dpToPxInt(context: Context?, dp: Int): Int = dpToPx(context, dp)

    @JvmStatic
    fun showToastShort(context: Context?, resId: Int) = toastRes(context, resId)

    private fun inputMethod(context: Context?) = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?

    @JvmStatic
    fun setGone(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun setVisible(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun setInvisible(view: View) {
        view.visibility = View.INVISIBLE
    }

    /** The picture of a content or file URI. */
    @JvmStatic
    fun decodeBitmap(activity: Activity?, uri: Uri?): Bitmap? {
        if (activity == null || uri == null) return null
        return activity.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
    }

    /** Shows the tip of an error code: the server's [message], or the code's own. */
    @JvmStatic
    fun handleErrorCode(context: Context?, code: Int, message: String?) = toast(context, ErrorMessageUtil.getMessage(code, message))
}
