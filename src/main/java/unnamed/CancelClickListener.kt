package unnamed

import android.support.v4.app.DialogFragment
import android.view.View

/** Closes the dialog. */
class CancelClickListener(private val dialog: DialogFragment) : View.OnClickListener {
    override fun onClick(v: View) = dialog.dismiss()
}
