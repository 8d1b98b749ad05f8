package com.rennonix.ga.client.channel.quickmatch

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import com.rennonix.ga.R

/** The quick match found nobody for the game in time. */
class MatchTimeOutDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                    .setMessage(getString(R.string.quick_match_time_out, arguments!!.getString(KEY_GAME_NAME)))
                    .setPositiveButton(R.string.ok, null)
                    .create()

    companion object {
        private const val KEY_GAME_NAME = "game_name"

        @JvmStatic
        fun create(gameName: String) = MatchTimeOutDialogFragment().apply {
            arguments = Bundle().apply { putString(KEY_GAME_NAME, gameName) }
        }
    }
}
