package com.rennonix.ga.client.widget.base.dialog

import android.support.v4.app.DialogFragment

/** A dialog whose content the subclass makes. */
open class BaseDialogFragment : DialogFragment() {

    private var canceledOnTouchOutside = true

    /** Whether a touch outside closes the dialog, also when said before the dialog is made. */
    fun setCanceledOnTouchOutside(cancel: Boolean) {
        canceledOnTouchOutside = cancel
        dialog?.setCanceledOnTouchOutside(cancel)
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
    }
}
