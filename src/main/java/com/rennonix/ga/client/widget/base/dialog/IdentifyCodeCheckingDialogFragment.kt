package com.rennonix.ga.client.widget.base.dialog

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import com.rennonix.ga.R

/** The progress shown while a login's identifying code is checked. */
class IdentifyCodeCheckingDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            ProgressDialog(requireContext()).apply { setMessage(getString(R.string.identify_code_checking)) }

    fun dismissDialog() {
        if (isAdded) dismissAllowingStateLoss()
    }
}
