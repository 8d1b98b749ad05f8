package com.dorratro.tt.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import com.rennonix.ga.R

/** Tells the user that real-name verification is needed; the callback decides what the buttons do. */
class NoRealNameAlertDialog : DialogFragment() {

    interface Callback {
        fun onConfirm()
        fun onCancel()
    }

    var callback: Callback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                    .setMessage(R.string.no_real_name_tip)
                    .setPositiveButton(R.string.go_verify) { _, _ -> callback?.onConfirm() }
                    .setNegativeButton(R.string.cancel) { _, _ -> callback?.onCancel() }
                    .create()
}
