package com.rennonix.ga.client.widget.base.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment

/** A dialog that covers the whole screen, without a title, over a see-through window. */
open class BaseFullScreenDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
    }
}
