package com.rennonix.ga.client.widget.summer.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import android.view.View
import com.rennonix.ga.R

/** An alert with a message, a confirm and a cancel button; a button without a listener just closes it. */
class SummerAlertDialogFragment : DialogFragment() {

    private var confirmText: String? = null
    private var cancelText: String? = null
    private var confirmListener: View.OnClickListener? = null
    private var cancelListener: View.OnClickListener? = null
    private var showCancelButton = true

    fun setConfirmText(text: String) {
        confirmText = text
    }

    fun setPositiveText(text: String) = setConfirmText(text)

    fun setShowCancelButton(show: Boolean) {
        showCancelButton = show
    }

    fun enableNegativeButton() = setShowCancelButton(true)

    fun setPositiveListener(listener: View.OnClickListener) = setConfirmListener(listener)

    fun setNegativeListener(listener: View.OnClickListener) = setCancelListener(listener)

    fun setCancelText(text: String) {
        cancelText = text
    }

    /** The left button is the cancel button, the right one the confirm button (whose listener [setOnButtonClickListener] sets). */
    fun setLeftButtonText(text: String) = setCancelText(text)

    fun setRightButtonText(text: String) = setConfirmText(text)

    fun setOnButtonClickListener(listener: View.OnClickListener) = setConfirmListener(listener)

    fun setConfirmListener(listener: View.OnClickListener) {
        confirmListener = listener
    }

    fun setCancelListener(listener: View.OnClickListener) {
        cancelListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                    .setTitle(arguments!!.getString(KEY_TITLE))
                    .setMessage(arguments!!.getString(KEY_MESSAGE))
                    .setPositiveButton(confirmText ?: getString(R.string.ok), null)
                    .apply { if (showCancelButton) setNegativeButton(cancelText ?: getString(R.string.cancel), null) }
                    .create()

    override fun onStart() {
        super.onStart()
        val dialog = dialog as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(confirmListener ?: View.OnClickListener { dismiss() })
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setOnClickListener(cancelListener ?: View.OnClickListener { dismiss() })
    }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_MESSAGE = "message"

        @JvmStatic
        fun newInstance(message: String) = newInstance(null, message)

        /** With [withNegative], the cancel button shows (as after [enableNegativeButton]). */
        @JvmStatic
        fun newInstance(title: String?, message: String, withNegative: Boolean) = newInstance(title, message).apply { setShowCancelButton(withNegative) }

        @JvmStatic
        fun newInstance(title: String?, message: String) = SummerAlertDialogFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_TITLE, title)
                putString(KEY_MESSAGE, message)
            }
        }
    }
}
