package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog

/** An alert with a message and its buttons. */
class AlertDialogBuilder private constructor(activity: Activity, message: String) {

    private val builder = AlertDialog.Builder(activity).setMessage(message)

    fun setPositiveButton(text: String, listener: DialogInterface.OnClickListener): AlertDialogBuilder {
        builder.setPositiveButton(text, listener)
        return this
    }

    fun show(): AlertDialog = builder.show()

    /** The alert as a dialog fragment, for the caller to show. */
    fun build(): DialogFragment = AlertDialogFragment().also { it.builder = builder }

    /** A dialog fragment showing the alert it is given; recreated by the system, without its builder and listeners, it closes. */
    class AlertDialogFragment : DialogFragment() {
        internal var builder: AlertDialog.Builder? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (builder == null) {
                showsDialog = false
                dismissAllowingStateLoss()
            }
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = builder!!.create()
    }

    fun setPositiveButton(textId: Int, listener: DialogInterface.OnClickListener): AlertDialogBuilder = apply { builder.setPositiveButton(textId, listener) }

    fun setNegativeButton(textId: Int, listener: DialogInterface.OnClickListener): AlertDialogBuilder = apply { builder.setNegativeButton(textId, listener) }

    companion object {
        /** An alert with a title, three lines of text, a button line's title, and two buttons. */
        @JvmStatic
        fun createDialog(activity: Activity, title: String, line1: String, line2: String, line3: String, buttonsTitle: String,
                         positiveText: String, positive: DialogInterface.OnClickListener,
                         negativeText: String, negative: DialogInterface.OnClickListener): AlertDialogBuilder =
                AlertDialogBuilder(activity, listOf(line1, line2, line3, buttonsTitle).joinToString("\n")).apply {
                    builder.setTitle(title).setPositiveButton(positiveText, positive).setNegativeButton(negativeText, negative)
                }

        /** A question with a confirm and a cancel button. */
        @JvmStatic
        fun createConfirmDialog(activity: Activity, message: String, confirm: DialogInterface.OnClickListener,
                                cancel: DialogInterface.OnClickListener): AlertDialog =
                AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, confirm)
                        .setNegativeButton(android.R.string.cancel, cancel).create()

        @JvmStatic
        fun newBuilder(activity: Activity, message: String) = AlertDialogBuilder(activity, message)

        /** An alert with a title and a message. */
        @JvmStatic
        fun create(activity: Activity, title: String, message: String) = AlertDialogBuilder(activity, message).apply { builder.setTitle(title) }

        /** An alert with a message. */
        @JvmStatic
        fun create(activity: Activity, message: String) = AlertDialogBuilder(activity, message)
    }
}
