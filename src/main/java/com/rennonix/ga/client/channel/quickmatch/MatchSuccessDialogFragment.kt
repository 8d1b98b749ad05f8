package com.rennonix.ga.client.channel.quickmatch

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import com.rennonix.ga.R
import unnamed.QuickMatchManager

/** The quick match found a channel: counts down to entering it. */
class MatchSuccessDialogFragment : DialogFragment() {

    private var secondsLeft = QuickMatchManager.ENTER_COUNT_DOWN

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                    .setTitle(R.string.quick_match_success)
                    .setMessage(getString(R.string.quick_match_enter_count_down, secondsLeft))
                    .create()

    fun updateCountDown(seconds: Int) {
        secondsLeft = seconds
        (dialog as? AlertDialog)?.setMessage(getString(R.string.quick_match_enter_count_down, seconds))
    }
}
