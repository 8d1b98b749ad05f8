package com.rennonix.ga.client.widget.base.dialog.iosstyle

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** A dialog whose content the subclass makes. */
open class TTiOSStyleDialogFragment : DialogFragment() {

    open fun onCreateDialogContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            createContentView(inflater, container, savedInstanceState)

    /** The content, for subclasses that make it under this name. */
    open fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            throw IllegalStateException("no dialog content")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            onCreateDialogContentView(inflater, container, savedInstanceState)

    /** Its view (support 28's Fragment has no requireView). */
    fun requireView(): View = view ?: throw IllegalStateException("Dialog $this has no view")
}
