package com.dorratro.tt.viewmodel.user

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.client.common.app.BaseActivity
import com.rennonix.ga.client.common.app.BaseFragment
import org.greenrobot.eventbus.Subscribe
import unnamed.EventBusHelper
import unnamed.LiveDataTransformations
import unnamed.Resource
import unnamed.FriendshipManager
import unnamed.FriendshipEventData
import unnamed.FriendList
import unnamed.FriendUser
import unnamed.MyInfoManager
import unnamed.UserStatus
import unnamed.FriendshipUpdateEvent
import unnamed.UnreadNewFollowEvent
import unnamed.FollowCountLiveDataInitializer
import unnamed.FollowStateObserver
import unnamed.FollowStateFragmentObserver
import unnamed.UserStatusObserver
import unnamed.FanCountObserver
import unnamed.UserStatusMapper
import unnamed.FollowListConsumer
import unnamed.FanListConsumer
import java.util.ArrayList
import java.util.LinkedList

/**
 * Registered on the event bus from init until onCleared. Both FriendshipUpdateEvent handlers
 * receive every such event.
 */
class FriendshipViewModel constructor(private val friendshipManager: FriendshipManager, private val myInfoManager: MyInfoManager) : BaseViewModel() {

    val friendList: MutableLiveData<FriendList> = MutableLiveData()
    val followList: MutableLiveData<FriendList> = MutableLiveData()
    private val friendshipChanged = MutableLiveData<Boolean>()
    val friendshipChangedLiveData: LiveData<Boolean> = friendshipChanged
    private val followCountMutable = MediatorLiveData<Int>()
    val followCount: LiveData<Int> = followCountMutable
    val followCountLiveData: LiveData<Int> by lazy(FollowCountLiveDataInitializer(this))
    val friendRequestCount: MutableLiveData<Int> = MutableLiveData()
    val friendshipEvent = MutableLiveData<FriendshipEventData>()

    init {
        EventBusHelper.register(this)
        // Seeds the count, so followCount has a value before the first UnreadNewFollowEvent.
        LiveDataTransformations.update(followCountMutable, friendshipManager.getUnreadNewFollowCount())
    }

    override fun onCleared() {
        super.onCleared()
        EventBusHelper.unregister(this)
    }

    @Subscribe
    fun onFriendshipUpdate(event: FriendshipUpdateEvent) {
        // A follow leaves the list untouched; only an unfollow prunes it.
        if (event.isFollowed()) {
            return
        }
        val friendList = friendList.value
        if (friendList != null) {
            // Builds a filtered copy, e.g. users 1,2,3 with uid 2 unfollowed gives 1,3. The same
            // FriendList object is then updated and republished so observers are notified.
            val newFriends = ArrayList<FriendUser>()
            for (i in friendList.getUsers()) {
                if (i.getUid() != event.getUid()) {
                    newFriends.add(i)
                }
            }
            friendList.setUsers(newFriends)
            LiveDataTransformations.update(this.friendList, friendList)
        }
    }

    @Subscribe
    fun onUnreadNewFollow(event: UnreadNewFollowEvent) {
        Log.i(myTag, "onUnreadNewFollow")
        // Re-reads the count from the manager; the event carries no count.
        LiveDataTransformations.update(followCountMutable, friendshipManager.getUnreadNewFollowCount())
    }

    fun clearFollowCache() {
        friendshipManager.clearFollowCache()
    }

    fun hasNewFollow(): Boolean {
        return friendshipManager.getUnreadNewFollowCount() > 0
    }

    fun followUser(uid: Int) {
        friendshipManager.followUser(uid)
    }

    fun getNewFollowCount(): Int {
        return friendshipManager.getNewFollowCount()
    }

    private fun setFriendshipChanged(changed: Boolean) {
        LiveDataTransformations.update(friendshipChanged, changed)
    }

    fun observeFollowStateInActivity(lifecycleOwner: BaseActivity, account: String) {
        friendshipManager.getFollowState(account).observe(lifecycleOwner, FollowStateObserver(lifecycleOwner))
    }

    fun observeFollowStateInFragment(lifecycleOwner: BaseFragment, account: String) {
        friendshipManager.getFollowState(account).observe(lifecycleOwner, FollowStateFragmentObserver(lifecycleOwner))
    }

    fun observeUserStatus(lifecycleOwner: BaseFragment, uid: Int) {
        friendshipManager.getFollowerCount(uid).observe(lifecycleOwner, UserStatusObserver(lifecycleOwner))
    }

    fun getFollowerCount(uid: Int): LiveData<Resource<Int>> {
        return friendshipManager.getFollowerCount(uid)
    }

    fun observeFanCount(lifecycleOwner: BaseFragment, uid: Int) {
        friendshipManager.getFanCount(uid).observe(lifecycleOwner, FanCountObserver(lifecycleOwner))
    }

    fun isFollowing(uid: Int): LiveData<Boolean> {
        return friendshipManager.isFollowing(uid)
    }

    fun isFollowingAccount(account: String): LiveData<Boolean> {
        return friendshipManager.isFollowingAccount(account)
    }

    fun getUserStatus(uid: Int): LiveData<UserStatus> {
        return LiveDataTransformations.transform(friendshipManager.isFollowing(uid), UserStatusMapper(this, uid))
    }

    fun requestFollowUserList(cursor: Int = 0) {
        Log.i(myTag, "requestMyFollowUserList $cursor")
        // A fresh list per request, handed to the consumer.
        val list = LinkedList<FriendUser>()
        // Cursor 0 means a full reload and any other value appends. Only whether it is zero
        // reaches the manager.
        val appendMode = cursor != 0
        val data = friendshipManager.requestFollowList(appendMode)
        // Raised only on a full reload: cursor 0 sets it, cursor 20 leaves it alone.
        if (cursor == 0) {
            setFriendshipChanged(true)
        }
        LiveDataTransformations.observe(data, FollowListConsumer(this, appendMode, list))
    }

    fun requestFanUserList(cursor: Int = 0) {
        Log.i(myTag, "requestMyFollowUserList $cursor")
        val list = LinkedList<FriendUser>()
        val appendMode = cursor != 0
        val data = friendshipManager.requestFanList(appendMode)
        if (cursor == 0) {
            setFriendshipChanged(true)
        }
        LiveDataTransformations.observe(data, FanListConsumer(this, appendMode, list))
    }

    @Subscribe
    fun onFriendshipUpdateEvent(event: FriendshipUpdateEvent) {
        Log.i(myTag, "onFriendshipUpdateEvent: ${event.getUid()}, result:${event.isFollowed()}")

        // Unlike onFriendshipUpdate, this forwards both follows and unfollows. postValue allows
        // delivery off the main thread.
        friendshipEvent.postValue(FriendshipEventData(event.getUid(), event.isFollowed()))

    }

}
