/*
 * Stand-in for GrowingIO's VdsAgent, the analytics agent whose calls its bytecode instrumentation left
 * in the code. It tracks nothing: showDialogFragment does what the instrumented call did (shows the
 * dialog), and isRightClass answers false, since a dialog whose own show() already ran needs no second one.
 */
package com.growingio.android.sdk.agent

import android.app.Activity
import android.content.Intent
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView

object VdsAgent {

    @JvmStatic
    fun isRightClass(className: String, method: String, descriptor: String, superName: String): Boolean = false

    /** The text of the input, which the agent reads without tracking it. */
    @JvmStatic
    fun trackEditTextSilent(editText: EditText): String = editText.text.toString()

    @JvmStatic
    fun onNewIntent(activity: Activity, intent: Intent?) {}

    @JvmStatic
    fun onChildClick(listener: Any, parent: ExpandableListView, view: View?, groupPosition: Int, childPosition: Int, id: Long) {}

    @JvmStatic
    fun handleClickResult(result: Boolean?) {}

    @JvmStatic
    fun onClick(listener: Any, dialog: android.content.DialogInterface, which: Int) {}

    @JvmStatic
    fun showDialogFragment(dialog: DialogFragment, manager: FragmentManager?, tag: String?) {
        dialog.show(manager, tag)
    }
}
