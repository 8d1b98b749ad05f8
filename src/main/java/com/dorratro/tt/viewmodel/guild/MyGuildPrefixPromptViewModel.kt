package com.dorratro.tt.viewmodel.guild

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.Observer
import android.support.v4.app.FragmentActivity
import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.client.home.GuildPrefixRemindDialog
import unnamed.MyInfoManager
import unnamed.GuildManager

/**
 * Shows the guild prefix reminder dialog while this user is guild owner, and stops once the guild
 * tag is first set.
 */
class MyGuildPrefixPromptViewModel(private val myInfoManager: MyInfoManager, private val guildManager: GuildManager) : BaseViewModel() {

    fun observePrefixDialogStatus(activity: FragmentActivity) {
        // A null value counts as "don't show".
        getPrefixDialogStatus().observe(activity, Observer { checkPrefixDialogStatus(activity, it == true) })
    }

    private fun checkPrefixDialogStatus(activity: FragmentActivity, showDialog: Boolean) {
        Log.v(myTag, "checkGuildPrefixDialogStatus with $activity, $showDialog")
        if (showDialog) {
            showPrefixDialog(activity)
            // Reported to the manager only after the dialog has been shown.
            guildManager.onPrefixDialogShown()
        }
    }

    private fun showPrefixDialog(activity: FragmentActivity) {
        // A dialog already showing under this tag is dismissed first, so only one reminder is on
        // screen at a time.
        val lastDialog = activity.supportFragmentManager.findFragmentByTag("Guild_Prefix_Dialog")
        if (lastDialog is GuildPrefixRemindDialog) {
            Log.i(myTag, "dismiss last prefix dialog.")
            lastDialog.dismiss()
        }

        GuildPrefixRemindDialog.create().show(activity.supportFragmentManager, "Guild_Prefix_Dialog")
    }

    /**
     * Lazy, so every observer shares one mediator. After the first-set event fires for an owner,
     * the value drops to false and both sources are removed, so later owner changes cannot reopen
     * the dialog.
     */
    private val prefixDialogStatus: MediatorLiveData<Boolean> by lazy {
        MediatorLiveData<Boolean>().apply {
            val guildOwnerLiveData = myInfoManager.isGuildOwner()
            // 是否是会长默认为false
            addSource(guildOwnerLiveData, {
                value = it ?: false
            })
            // 首次会长设置完成后默认为false
            val firstSetGuildTagEvent = guildManager.getFirstSetGuildTagEvent()
            addSource(firstSetGuildTagEvent, object : Observer<Boolean> {
                override fun onChanged(t: Boolean?) {
                    // The event alone does nothing; the owner state must already be true.
                    if (guildOwnerLiveData.value == true && t == true) {
                        value = false
                        // 取消观察
                        removeSource(guildOwnerLiveData)
                        removeSource(firstSetGuildTagEvent)
                    }
                }
            })
        }
    }

    private fun getPrefixDialogStatus(): MediatorLiveData<Boolean> {
        return prefixDialogStatus
    }

}
