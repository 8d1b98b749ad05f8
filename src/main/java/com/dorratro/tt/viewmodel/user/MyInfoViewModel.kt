package com.dorratro.tt.viewmodel.user

import android.arch.lifecycle.LiveData
import android.support.v4.app.FragmentActivity
import com.dorratro.tt.viewmodel.BaseViewModel
import unnamed.Resource
import unnamed.LiveDataTransformations
import unnamed.LoginInfo
import unnamed.MyInfo
import unnamed.MyInfoManager
import unnamed.MyInfoSettings
import unnamed.MyInfoUpdate
import unnamed.MyInfoChangeConsumer
import unnamed.MedalInfoObserver
import unnamed.AvatarFrameObserver

class MyInfoViewModel constructor(private val myInfoManager: MyInfoManager) : BaseViewModel() {

    /**
     * These three are read once at construction, unlike the myInfo getter, which asks the manager
     * each time.
     */
    val userId = myInfoManager.getUid()
    val account = myInfoManager.getAccount()
    val nickname = myInfoManager.getNickname()

    val myInfoLiveData: LiveData<LoginInfo>
        get() = myInfoManager.getMyInfoLiveData()

    val myInfo: LoginInfo?
        get() = myInfoManager.getMyInfo()

    fun refreshMyInfo() {
        myInfoManager.refreshMyInfo()
    }

    fun hasMyInfo(): Boolean {
        return myInfoManager.hasMyInfo()
    }

    fun getMyInfoSettings(): LiveData<Resource<MyInfoSettings>> {
        return myInfoManager.getMyInfoSettings()
    }

    /** The user's mic frames, as the mic-frame page reads them. */
    @get:JvmName("myInfoSettingsData")
    val myInfoSettings: LiveData<MyInfoSettings>
        get() = LiveDataTransformations.map(getMyInfoSettings()) { it.data ?: MyInfoSettings(null, null) }

    /** Wears the mic frame [id] (0 takes it off): 1 once done, 0 when it failed. */
    fun wearMikeFrame(id: Int, name: String): LiveData<Int> =
            LiveDataTransformations.map(myInfoManager.updateAvatarFrame(id)) { if (it.isSuccess) 1 else 0 }

    fun updateSignature(signature: String): LiveData<Resource<String>> {
        return myInfoManager.updateSignature(signature)
    }

    fun updateNickname(nickname: String, isCheckedOnly: Boolean): LiveData<Resource<MyInfoUpdate>> {
        return myInfoManager.updateNickname(nickname, isCheckedOnly)
    }

    fun observeMyInfoChanges(activity: FragmentActivity) {
        LiveDataTransformations.observe(myInfoLiveData, MyInfoChangeConsumer(this, activity))
    }

    fun observeMedalInfo(activity: FragmentActivity, uid: Int): LiveData<Resource<MyInfo>> {
        val data = myInfoManager.requestMedalInfo(uid)
        // The observer is bound to the activity's lifecycle, and the same LiveData is also
        // returned to the caller.
        data.observe(activity, MedalInfoObserver(activity))
        return data
    }

    fun observeAvatarFrame(activity: FragmentActivity, id: Int): LiveData<Resource<MyInfoUpdate>> {
        // Each call sends a new avatar-frame update.
        val data = myInfoManager.updateAvatarFrame(id)
        data.observe(activity, AvatarFrameObserver(activity, "\u5df2\u53d6\u6d88\u9ea6\u4f4d\u6846"))
        return data
    }

}
