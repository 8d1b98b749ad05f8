package com.dorratro.tt.viewmodel.guild

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.support.v4.app.FragmentActivity
import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.model.guild.GuildCheckinInfo
import unnamed.CheckInDaysFactory
import unnamed.CheckInListFactory
import unnamed.CheckInMatchObserver
import unnamed.CheckInMemberCountFactory
import unnamed.CheckInSummaryFactory
import unnamed.GeneralInfoFactory
import unnamed.GuildManager
import unnamed.GuildRankObserver
import unnamed.GuildStatus
import unnamed.GuildStatusObserver
import unnamed.LiveDataTransformations
import unnamed.ManagerProxy
import unnamed.ModifyDescConsumer
import unnamed.ModifyManifestoConsumer
import unnamed.ModifyNameConsumer
import unnamed.ModifyPrefixConsumer
import unnamed.ModifyVerifyConsumer
import unnamed.MyGrowInfoManager
import unnamed.MyGuildGeneralInfo
import unnamed.MyGuildNumbers
import unnamed.MyGuildStarLevel
import unnamed.NumbersFactory
import unnamed.PhoneVerifyHelper
import unnamed.Resource
import unnamed.StarLevelFactory
import unnamed.SupplementInfo
import unnamed.AlbumPromptFactory
import unnamed.SupplementInfoFactory

class MyGuildInfoViewModel(
    private val myGrowInfoManager: MyGrowInfoManager,
    internal val guildManager: GuildManager
) : BaseViewModel() {

    /**
     * With no arguments, both managers come from ManagerProxy.
     */
    constructor() : this(ManagerProxy.get(MyGrowInfoManager::class.java), ManagerProxy.getGuildManager())

    /**
     * These read static GuildManager state, not the guildManager passed to the constructor, so
     * they work without an instance.
     */
    companion object {

        @JvmStatic
        val currentGuildId: Long
            get() = GuildManager.getCurrentGuildId()

        fun isGuildOwner(): Boolean = GuildManager.isGuildOwner()

        @JvmStatic
        val currentGuildName: String
            get() = GuildManager.getCurrentGuildName()

        @JvmStatic
        fun openGuildShare(activity: FragmentActivity) {
            PhoneVerifyHelper.showShare(activity, GuildManager.getCurrentGuildId(), 0)
        }
    }

    fun getMyGuildInfoLiveData(): LiveData<*> = guildManager.myGuildLiveData

    fun isGuildOwner(): Boolean = GuildManager.isGuildOwner()

    fun getMyGuildId(): Long = GuildManager.getCurrentGuildId()

    val guildDesc: String
        get() = guildManager.guildDesc

    /**
     * Each factory receives this model and runs only on first access. The resulting LiveData is
     * then shared by all callers for the model's lifetime.
     */
    val myGuildGeneralInfo: LiveData<MyGuildGeneralInfo> by lazy(GeneralInfoFactory(this))

    val myGuildNumbers: LiveData<MyGuildNumbers> by lazy(NumbersFactory(this))

    val myGuildStarLevel: LiveData<MyGuildStarLevel> by lazy(StarLevelFactory(this))

    val myGuildAlbumPrompt: LiveData<Boolean> by lazy(AlbumPromptFactory(this))

    val myCheckInDays: LiveData<Int> by lazy(CheckInDaysFactory(this))

    val myGuildCheckInMemberCount: LiveData<Int> by lazy(CheckInMemberCountFactory(this))

    val myCheckInSummary: LiveData<GuildStatus> by lazy(CheckInSummaryFactory(this))

    val mySupplementInfo: MediatorLiveData<SupplementInfo> by lazy(SupplementInfoFactory(this))

    val myGuildCheckInList: LiveData<List<GuildCheckinInfo>> by lazy(CheckInListFactory(this))

    /**
     * The returned LiveData never emits unless guildId is the current guild and the check-in
     * succeeded. In that case it follows myCheckInDays through CheckInMatchObserver.
     */
    fun getCheckInDaysIfMatch(guildId: Long, checkInResult: Boolean): LiveData<Boolean> {
        val checkInDays = MediatorLiveData<Boolean>()
        if (guildId == currentGuildId && checkInResult) {
            checkInDays.addSource(myCheckInDays, CheckInMatchObserver(checkInDays))
        }

        return checkInDays
    }

    /**
     * The result is only fed while the activity's lifecycle keeps the observer active, and the
     * observer is removed when the activity is destroyed.
     */
    fun getGuildStatusLiveData(activity: FragmentActivity): LiveData<GuildStatus> {
        val result = MutableLiveData<GuildStatus>()
        guildManager.guildStatus.observe(activity, GuildStatusObserver(activity, result))

        return result
    }

    fun refreshGuild() {
        guildManager.refresh()
    }

    /**
     * Modifications act on one emission of myGuildGeneralInfo. The first such call creates that
     * LiveData through its lazy factory.
     */
    fun modifyGuildPrefix(activity: FragmentActivity, prefix: String) {
        Log.i(myTag, "modifyGuildPrefix to $prefix")
        LiveDataTransformations.observeOnce(myGuildGeneralInfo, ModifyPrefixConsumer(this, prefix, activity))
    }

    fun modifyGuildName(activity: FragmentActivity, guildName: String) {
        Log.i(myTag, "modifyGuildName to $guildName")
        LiveDataTransformations.observeOnce(myGuildGeneralInfo, ModifyNameConsumer(this, guildName, activity))
    }

    /**
     * This is the only modify call that reports back. Its result LiveData is filled by
     * ModifyDescConsumer.
     */
    fun modifyGuildDesc(activity: FragmentActivity, desc: String): LiveData<Resource<String>> {
        Log.i(myTag, "modifyGuildDesc to $desc")
        val result = MutableLiveData<Resource<String>>()
        LiveDataTransformations.observeOnce(myGuildGeneralInfo, ModifyDescConsumer(this, desc, activity, result))

        return result
    }

    fun modifyGuildManifesto(activity: FragmentActivity, manifesto: String) {
        Log.i(myTag, "modifyGuildManifesto to $manifesto")
        LiveDataTransformations.observeOnce(myGuildGeneralInfo, ModifyManifestoConsumer(this, manifesto, activity))
    }

    fun modifyGuildVerify(activity: FragmentActivity, verify: Boolean) {
        Log.i(myTag, "modifyGuildVerify to $verify")
        LiveDataTransformations.observeOnce(myGuildGeneralInfo, ModifyVerifyConsumer(this, verify, activity))
    }

    fun observeGuildRank(activity: FragmentActivity) {
        guildManager.guildRank.observe(activity, GuildRankObserver(activity))
    }

}
