package com.rennonix.ga.client.widget.base.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import android.text.InputType
import android.widget.EditText
import com.rennonix.ga.R

/** A dialog that edits one text: its title, the input's hint and text; confirm hands the text over. */
class EditTextDialogFragment : DialogFragment() {

    fun interface OnConfirmListener {
        fun onConfirm(text: String)
    }

    private var listener: OnConfirmListener? = null
    private var cancelOnTouchOutside = true
    private var multiLine = false
    private var singleLineInput = false

    fun setCancelOnTouchOutside(cancel: Boolean) {
        cancelOnTouchOutside = cancel
    }

    fun setMultiLine(multiLine: Boolean) {
        this.multiLine = multiLine
    }

    /** The input keeps to one line unless multi-line was asked for. */
    fun applyInputStyle() {
        singleLineInput = true
    }

    /** The app's button style: its confirm and cancel buttons are the dialog's own, so nothing changes. */
    fun applyButtonStyle() {}

    fun setOnConfirmListener(listener: OnConfirmListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = EditText(requireContext()).apply {
            id = R.id.edit_dialog_input
            hint = arguments!!.getString(KEY_HINT)
            setText(arguments!!.getString(KEY_TEXT))
            inputType = if (multiLine || !singleLineInput) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE else InputType.TYPE_CLASS_TEXT
        }
        return AlertDialog.Builder(requireContext()).setTitle(arguments!!.getString(KEY_TITLE)).setView(input)
                .setPositiveButton(R.string.ok) { _, _ -> listener?.onConfirm(input.text.toString()) }
                .setNegativeButton(R.string.cancel, null)
                .create().apply { setCanceledOnTouchOutside(cancelOnTouchOutside) }
    }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_HINT = "hint"
        private const val KEY_TEXT = "text"

        @JvmStatic
        fun newInstance(title: String, hint: String, text: String?) = EditTextDialogFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_TITLE, title)
                putString(KEY_HINT, hint)
                putString(KEY_TEXT, text)
            }
        }
    }
}
