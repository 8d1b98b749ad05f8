package com.rennonix.ga.client.widget.base.dialog

import android.support.v4.app.DialogFragment

/** A dialog whose content the subclass makes. */
open class BaseDialogFragment : DialogFragment()
