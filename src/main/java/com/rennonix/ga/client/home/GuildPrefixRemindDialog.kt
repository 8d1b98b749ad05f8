package com.rennonix.ga.client.home

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import com.rennonix.ga.R
import unnamed.ServiceLocator

/** Tells a member whose guild has a title (prefix) that it can be worn before the nickname. */
class GuildPrefixRemindDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                    .setTitle(R.string.guild_prefix_remind_title)
                    .setMessage(getString(R.string.guild_prefix_remind_message, ServiceLocator.getGuildManager().getMyGuildInfo()?.guildPrefix.orEmpty()))
                    .setPositiveButton(R.string.guild_prefix_remind_ok, null)
                    .create()

    companion object {
        @JvmStatic
        fun newInstance() = GuildPrefixRemindDialog()
    }
}
