package com.rennonix.ga.client.widget.base.dialog.iosstyle

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** A dialog whose content the subclass makes. */
abstract class TTiOSStyleDialogFragment : DialogFragment() {

    abstract fun onCreateDialogContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            onCreateDialogContentView(inflater, container, savedInstanceState)
}
