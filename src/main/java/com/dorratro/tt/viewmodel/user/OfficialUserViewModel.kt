package com.dorratro.tt.viewmodel.user

import android.support.v4.app.FragmentActivity
import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.model.guild.GuildMemberInfo
import unnamed.ContactManager
import unnamed.MyInfoManager
import unnamed.GuildProfileHelper

class OfficialUserViewModel constructor(private val contactManager: ContactManager, private val myInfoManager: MyInfoManager) : BaseViewModel() {

    val isOfficialUser: Boolean
        get() = contactManager.isSpecialOfficialContact(myInfoManager.getAccount())

    fun openGuildMemberProfile(activity: FragmentActivity, guildMemberInfo: GuildMemberInfo) {
        // For a non-official user only a log line is written; no profile opens.
        if (isOfficialUser) {
            GuildProfileHelper.openMemberProfile(
                    activity,
                    guildMemberInfo.guildId.toInt(),
                    guildMemberInfo.uid.toInt(),
                    guildMemberInfo.getAccount())
        } else {
            Log.i(myTag, "I'm not official.")
        }
    }
}
