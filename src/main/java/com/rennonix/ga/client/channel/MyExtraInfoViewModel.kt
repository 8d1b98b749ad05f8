package com.rennonix.ga.client.channel

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager

import com.growingio.android.sdk.agent.VdsAgent
import com.rennonix.ga.client.channel.dialog.ChannelUserLevelUpDialogFragment
import com.rennonix.ga.lifecycle.LiveViewModel
import org.greenrobot.eventbus.Subscribe

import unnamed.CharmLevelInfo
import unnamed.CharmLevelObserver
import unnamed.CharmLevelUpgradeEvent
import unnamed.FortuneLevelInfo
import unnamed.FortuneLevelObserver
import unnamed.FortuneLevelUpgradeEvent
import unnamed.EventBusHelper

class MyExtraInfoViewModel(app: Application) : LiveViewModel(app) {

    private val charmLevel: MutableLiveData<CharmLevelInfo> = MutableLiveData()
    private val fortuneLevel: MutableLiveData<FortuneLevelInfo> = MutableLiveData()
    private val dialogTag = "my_level_dialog"

    init {
        // Stays registered for the view model's lifetime. onCleared unregisters it so the bus
        // stops delivering to it.
        EventBusHelper.register(this)
    }

    @Subscribe
    fun onMyCharmLevelUpgrade(it: CharmLevelUpgradeEvent) {
        // postValue lets bus events arrive off the main thread. Only the latest value posted
        // before dispatch reaches observers.
        charmLevel.postValue(CharmLevelInfo(it.level, it.value))
    }

    @Subscribe
    fun onMyFortuneLevelUpgrade(it: FortuneLevelUpgradeEvent) {
        fortuneLevel.postValue(FortuneLevelInfo(it.level, it.value))
    }

    fun observeLevels(activity: FragmentActivity) {
        val supportFragmentManager = activity.supportFragmentManager
        charmLevel.observe(activity, CharmLevelObserver(this, supportFragmentManager))
        fortuneLevel.observe(activity, FortuneLevelObserver(this, supportFragmentManager))
    }

    fun showLevelUpDialog(fragmentManager: FragmentManager, level: Int, normalElements: Int, premiumElements: Int) {
        // A dialog already shown under the same tag is dismissed first, so only one level-up
        // dialog is open at a time.
        val existingFragment = fragmentManager.findFragmentByTag(dialogTag)
        (existingFragment as? ChannelUserLevelUpDialogFragment)?.dismissAllowingStateLoss()
        val levelUpDialog = ChannelUserLevelUpDialogFragment.newInstance(level, normalElements, premiumElements)
        levelUpDialog.show(fragmentManager, dialogTag)
        if (VdsAgent.isRightClass("com/rennonix/ga/client/channel/dialog/ChannelUserLevelUpDialogFragment", "show",
                "(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V",
                "android/support/v4/app/DialogFragment")) {
            VdsAgent.showDialogFragment(levelUpDialog, fragmentManager, dialogTag)
        }
    }

    override fun onCleared() {
        super.onCleared()
        EventBusHelper.unregister(this)
    }
}
