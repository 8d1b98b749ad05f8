/*
 * Stand-in for GrowingIO's VdsAgent, the analytics agent whose calls its bytecode instrumentation left
 * in the code. The instrumented call (a dialog's show) has already run where these are called, so they
 * track nothing and show nothing again.
 */
package com.growingio.android.sdk.agent

import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager

object VdsAgent {

    /** Whether the call at this place was instrumented: the one this agent knows is DialogFragment.show. */
    @JvmStatic
    fun isRightClass(className: String, method: String, descriptor: String, superName: String): Boolean =
            method == "show" && superName == "android/support/v4/app/DialogFragment"

    @JvmStatic
    fun showDialogFragment(dialog: DialogFragment, manager: FragmentManager?, tag: String?) {}
}
