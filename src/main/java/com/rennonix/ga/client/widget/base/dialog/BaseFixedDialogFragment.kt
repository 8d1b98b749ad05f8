package com.rennonix.ga.client.widget.base.dialog

import android.support.v4.app.DialogFragment

/** A dialog of a fixed size and style, whose content the subclass makes. */
open class BaseFixedDialogFragment : DialogFragment()
