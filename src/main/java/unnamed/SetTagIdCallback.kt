package unnamed

import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import com.rennonix.ga.R

/** The subject set: the user is told and the dialog closes; or the user is told why not. */
class SetTagIdCallback(private val fragment: Fragment, private val dialog: DialogFragment) : PhaseCallback {
    override fun onResult(result: Int, message: String, data: Any?) {
        if (!fragment.isAdded) return
        KeyboardUtil.toast(fragment.context, if (result == 0) fragment.getString(R.string.channel_subject_set, data) else message)
        if (result == 0) dialog.dismiss()
    }
}
