package com.rennonix.ga.client.widget.base.dialog

import android.support.v4.app.DialogFragment
import android.view.View

/** A dialog of a fixed size and style, whose content the subclass makes. */
open class BaseFixedDialogFragment : DialogFragment() {

    /** Its view (support 28's Fragment has no requireView). */
    fun requireView(): View = view ?: throw IllegalStateException("Dialog $this has no view")
}
