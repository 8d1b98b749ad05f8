package unnamed

import android.app.ProgressDialog
import android.content.Context
import android.widget.Toast
import java.lang.ref.WeakReference

/** Toasts and the request progress dialog. */
object KeyboardUtil {

    private var progress = WeakReference<ProgressDialog>(null)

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
}
