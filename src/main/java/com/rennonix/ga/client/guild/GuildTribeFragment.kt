package com.rennonix.ga.client.guild

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.rennonix.ga.R
import com.rennonix.ga.client.common.app.BaseFragment
import com.rennonix.ga.client.guild.tribe.GuildTribeActivity
import unnamed.ServiceLocator

/** The guild tribe: the user's guild, its members, and the way to its activities. */
class GuildTribeFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_guild_tribe, container, false)
        val guild = ServiceLocator.getGuildManager().getMyGuildInfo()
        view.findViewById<TextView>(R.id.tribe_name).text = guild?.let { getString(R.string.guild_tribe_name, it.guildName, it.memberCount) }
                ?: getString(R.string.error_not_in_guild)
        view.findViewById<View>(R.id.tribe_activities).setOnClickListener { startActivity(Intent(requireContext(), GuildTribeActivity::class.java)) }
        return view
    }
}
