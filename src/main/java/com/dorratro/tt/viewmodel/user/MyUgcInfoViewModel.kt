package com.dorratro.tt.viewmodel.user

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.util.Log
import org.greenrobot.eventbus.Subscribe
import unnamed.EventBusHelper
import unnamed.LiveDataTransformations
import unnamed.Resource
import unnamed.FriendshipManager
import unnamed.FriendUser
import unnamed.MyInfoProvider
import unnamed.UserManager
import unnamed.FollowerCountEvent
import unnamed.DeleteUgcPostEvent
import unnamed.UgcPostPostEvent
import unnamed.FirstUgcInfoConsumer
import unnamed.UgcInfoObserver

class MyUgcInfoViewModel constructor(private val myInfoProvider: MyInfoProvider, private val userManager: UserManager, private val friendshipManager: FriendshipManager) : BaseViewModel() {

    val myUgcInfo: MediatorLiveData<FriendUser>

    init {

        // Built in a local first, so the val is assigned exactly once.
        val localUgcInfoLiveData: MediatorLiveData<FriendUser> = MediatorLiveData()

        val data: LiveData<Resource<FriendUser>> = userManager.getUserInfo(myInfoProvider.getUid())
        LiveDataTransformations.observe(data,  FirstUgcInfoConsumer(localUgcInfoLiveData))

        // Follow-count changes feed the same LiveData as the loaded user info.
        localUgcInfoLiveData.addSource(friendshipManager.getMyFollowCountLiveData(), UgcInfoObserver(localUgcInfoLiveData))

        myUgcInfo = localUgcInfoLiveData
        // Registration comes after myUgcInfo is assigned, so a handler never reads the property
        // uninitialised.
        EventBusHelper.register(this)
    }

    override fun onCleared() {
        super.onCleared()
        EventBusHelper.unregister(this)
    }

    @Subscribe
    fun ugcPostPostEvent(event: UgcPostPostEvent) {
        // Only posts of type 3 are counted.
        if (event.getPost().getType() == 3) {
            Log.i(myTag, "ugcPostPostEvent")
            val value = myUgcInfo.value
            if (value != null) {
                // Increments the held object in place and republishes it. If info hasn't loaded
                // yet, the post is not counted at all.
                value.setPostCount(value.getPostCount() + 1)

                LiveDataTransformations.update<FriendUser>(myUgcInfo, value)
            }

            return
        }
    }

    @Subscribe
    fun deleteUgcPostEvent(event: DeleteUgcPostEvent) {
        Log.i(myTag, "deleteUgcPostEvent")
        val value = myUgcInfo.value
        if (value != null) {
            // Decrements on every delete; there is no type check here.
            value.setPostCount(value.getPostCount() - 1)

            LiveDataTransformations.update<FriendUser>(myUgcInfo, value)
        }

    }

    @Subscribe
    fun onFollowerCountEvent(event: FollowerCountEvent) {
        Log.i(myTag, "onFollowerCountEvent")
        val value = myUgcInfo.value
        if (value != null) {
            value.setFollowerCount(event.getCount())
            LiveDataTransformations.update<FriendUser>(myUgcInfo, value)
        }

    }
}
