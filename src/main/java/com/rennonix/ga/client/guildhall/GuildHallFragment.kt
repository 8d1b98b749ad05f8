package com.rennonix.ga.client.guildhall

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.rennonix.ga.R
import com.rennonix.ga.client.common.app.BaseFragment
import com.rennonix.ga.client.guildhall.viewmodel.GuildHallDateUpdateViewModel
import unnamed.ManagerProxy
import unnamed.Refreshable

/** The gang-up tab's guild hall: the user's guild (its name and member count), or that the user has none. */
class GuildHallFragment : BaseFragment(), Refreshable {

    private var guildView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_guild_hall, container, false)
        guildView = root.findViewById(R.id.guild_hall_info)
        // the gang-up tab shown again: the hall is loaded again
        ViewModelProviders.of(requireActivity()).get(GuildHallDateUpdateViewModel::class.java).getContentUpdateLiveData()
                .observe(this, Observer { hidden -> if (hidden == false) refresh() })
        return root
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun refresh() {
        val guild = ManagerProxy.getGuildManager().getMyGuildInfo()
        guildView?.text = if (guild == null) getString(R.string.guild_hall_no_guild)
                else getString(R.string.guild_hall_my_guild, guild.guildName, guild.memberCount)
    }
}
