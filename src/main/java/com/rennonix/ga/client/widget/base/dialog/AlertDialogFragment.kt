package com.rennonix.ga.client.widget.base.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import com.rennonix.ga.R

/** An alert with a title, a message and one button that closes it. */
class AlertDialogFragment : DialogFragment() {

    private var cancelableOutside = true
    private var positiveText: String? = null

    fun setCancelableOutside(cancelable: Boolean) {
        cancelableOutside = cancelable
    }

    fun setPositiveButtonText(text: String) {
        positiveText = text
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                    .setTitle(arguments!!.getString(KEY_TITLE))
                    .setMessage(arguments!!.getString(KEY_MESSAGE))
                    .setPositiveButton(positiveText ?: getString(R.string.ok), null)
                    .create()
                    .apply { setCanceledOnTouchOutside(cancelableOutside) }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_MESSAGE = "message"

        @JvmStatic
        fun newInstance(title: String, message: String) = AlertDialogFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_TITLE, title)
                putString(KEY_MESSAGE, message)
            }
        }
    }
}
