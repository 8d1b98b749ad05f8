package com.rennonix.ga.client.guild.recommend

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import com.rennonix.ga.R
import unnamed.ManagerProxy

/** The guilds recommended to a user in none: their names and member counts. */
class GuildRecommendDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                    .setTitle(R.string.guild_recommend_title)
                    .setItems(ManagerProxy.getGuildManager().getRecommendGuildList().map { "${it.guildName}  ${it.memberCount}" }.toTypedArray(), null)
                    .setPositiveButton(R.string.btn_ok, null)
                    .create()
}
