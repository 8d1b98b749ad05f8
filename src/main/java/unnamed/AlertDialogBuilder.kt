package unnamed

import android.app.Activity
import android.content.DialogInterface
import android.support.v7.app.AlertDialog

/** An alert with a message and one button. */
class AlertDialogBuilder private constructor(activity: Activity, message: String) {

    private val builder = AlertDialog.Builder(activity).setMessage(message)

    fun setPositiveButton(text: String, listener: DialogInterface.OnClickListener): AlertDialogBuilder {
        builder.setPositiveButton(text, listener)
        return this
    }

    fun show(): AlertDialog = builder.show()

    companion object {
        @JvmStatic
        fun newBuilder(activity: Activity, message: String) = AlertDialogBuilder(activity, message)
    }
}
