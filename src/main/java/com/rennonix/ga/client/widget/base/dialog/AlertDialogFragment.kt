package com.rennonix.ga.client.widget.base.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import android.view.View
import com.rennonix.ga.R

/** An alert with a title, a message, a confirm button and, where asked, a cancel button. */
class AlertDialogFragment : DialogFragment() {

    fun interface OnDialogDismissListener {
        fun onDismiss()
    }

    private var dismissListener: OnDialogDismissListener? = null

    private var cancelableOutside = true
    private var positiveText: String? = null
    private var confirmListener: DialogInterface.OnClickListener? = null
    private var cancelListener: DialogInterface.OnClickListener? = null

    fun setCancelableOutside(cancelable: Boolean) {
        cancelableOutside = cancelable
    }

    fun setCanceledOnTouchOutside(cancelable: Boolean) = setCancelableOutside(cancelable)

    fun setPositiveButtonListener(listener: View.OnClickListener) = setOnConfirmListener(DialogInterface.OnClickListener { _, _ -> listener.onClick(view) })

    fun setOnDialogDismissListener(listener: OnDialogDismissListener) {
        dismissListener = listener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss()
    }

    fun setPositiveButtonText(text: String) {
        positiveText = text
    }

    fun setConfirmText(text: String) = setPositiveButtonText(text)

    fun setCancelButtonVisible(visible: Boolean) {
        arguments!!.putBoolean(KEY_CANCEL, visible)
    }

    fun setOnConfirmListener(listener: DialogInterface.OnClickListener) {
        confirmListener = listener
    }

    fun setOnCancelListener(listener: DialogInterface.OnClickListener) {
        cancelListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                    .setTitle(arguments!!.getString(KEY_TITLE))
                    .setMessage(arguments!!.getString(KEY_MESSAGE))
                    .setPositiveButton(positiveText ?: getString(R.string.ok), confirmListener)
                    .apply { if (arguments!!.getBoolean(KEY_CANCEL)) setNegativeButton(R.string.cancel, cancelListener) }
                    .create()
                    .apply { setCanceledOnTouchOutside(cancelableOutside) }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_MESSAGE = "message"
        private const val KEY_CANCEL = "cancel"

        @JvmStatic
        fun newInstance(title: String, message: String?) = newInstance(title, message, false)

        @JvmStatic
        fun newInstance(title: String, message: String?, showCancel: Boolean) = AlertDialogFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_TITLE, title)
                putString(KEY_MESSAGE, message)
                putBoolean(KEY_CANCEL, showCancel)
            }
        }

        /** An alert with both buttons. */
        @JvmStatic
        fun create(title: String, message: String) = newInstance(title, message, true)
    }
}
