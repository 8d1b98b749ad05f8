package com.dorratro.tt.dialog

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.dorratro.tt.R
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.client.widget.base.dialog.BaseFullScreenDialogFragment
import unnamed.ViewUtils
import unnamed.StatsReporter

class UgcNewcomerDialog : BaseFullScreenDialogFragment() {

    private lateinit var img : ImageView

    // set once the first touch has been handled so it is not handled twice
    private var isDismissing = false

    override fun onStart() {
        super.onStart()
        val window = dialog.window
        val layoutParams = window.getAttributes()
        // A dim amount of zero keeps the window behind the dialog from being darkened.
        layoutParams.dimAmount = 0.0f
        window.setAttributes(layoutParams)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Log.i(tag, "onCreateView")
        // Returning true for BACK consumes both key down and key up, so the back key cannot close
        // the dialog. Other keys pass through.
        dialog.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        val root = inflater.inflate(R.layout.dialog_ugc_newcomer, container, false)
        ViewUtils.setTouchConsumer(root) {
            // Guards against repeated touches calling dismiss more than once.
            if (!isDismissing) {
                isDismissing = true
                img.visibility = View.GONE
                // Allows state loss, so dismissing after the state has been saved does not throw.
                dismissAllowingStateLoss()
            }
        }
        // Reported every time the view is created, including on recreation.
        StatsReporter.reportShow()
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        img = view.findViewById(R.id.img_ugc_newcomer)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
