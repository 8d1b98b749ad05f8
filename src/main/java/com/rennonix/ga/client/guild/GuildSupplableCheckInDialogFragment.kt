package com.rennonix.ga.client.guild

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import com.rennonix.ga.R
import unnamed.SupplementDialogCallback

/** Asks whether to make up the last missed check-in of the guild. */
class GuildSupplableCheckInDialogFragment : DialogFragment() {

    private var callback: SupplementDialogCallback? = null

    fun setCallback(callback: SupplementDialogCallback) {
        this.callback = callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
            .setMessage(R.string.guild_supplement_confirm)
            .setPositiveButton(R.string.ok) { _, _ -> callback?.onSupplementConfirmed(arguments!!.getLong(KEY_GUILD)) }
            .setNegativeButton(R.string.cancel, null)
            .create()

    companion object {
        private const val KEY_GUILD = "guild"

        @JvmStatic
        fun newInstance(guildId: Long) = GuildSupplableCheckInDialogFragment().apply { arguments = Bundle().apply { putLong(KEY_GUILD, guildId) } }
    }
}
