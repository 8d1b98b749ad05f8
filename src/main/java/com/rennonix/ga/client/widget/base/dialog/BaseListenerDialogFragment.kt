package com.rennonix.ga.client.widget.base.dialog

/** A dialog whose content and its listeners the subclass makes. */
open class BaseListenerDialogFragment : BaseDialogFragment()
