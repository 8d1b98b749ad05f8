package com.dorratro.tt.ugc.postdetail.viewmodel

import android.support.v4.app.FragmentActivity
import com.dorratro.tt.viewmodel.BaseViewModel
import unnamed.FriendshipManager
import unnamed.LiveDataTransformations
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import unnamed.Consumer

class PostDetailFriendShipViewModel(
    private val friendShipManager: FriendshipManager
): BaseViewModel() {
    private val  mutableStatus = MutableLiveData<Pair<Int, Boolean>>()
    val status: MutableLiveData<Pair<Int, Boolean>> = mutableStatus

    fun observeFriendShipStatus(activity: FragmentActivity, userId: Int) {
        LiveDataTransformations.observeOnce(friendShipManager.friendShipStatus(userId), Consumer {  result ->
            if (result.asSuccess) {
                result.result?.hasFriendship?.also {
                    // The value counts as a friendship only when it converts to 1. Any other
                    // value, such as 0 or 2, posts false.
                    mutableStatus.postValue(Pair(userId, it.toInt() == 1))
                }
            }
        })
        // This keeps posting status changes for as long as the activity lives. Each status is
        // paired with userId so observers can tell which user it belongs to.
        friendShipManager.friendShipStatus(userId).observe(activity, Observer { result ->
            result?.takeIf { it.asSuccess }?.result?.hasFriendship?.also {
                mutableStatus.postValue(Pair(userId, it.toInt() == 1))
            }
        })
    }

    fun fetchFriendShip(lifecycleOwner: FragmentActivity, userId: Int) {
        LiveDataTransformations.observeOnce(friendShipManager.friendShipStatus(userId), Consumer { ret ->
            ret?.takeIf { it.asSuccess }?.also {
                // The relation is watched only after a successful status result. A failed or null
                // result starts nothing.
                observeFriendShipRelation(lifecycleOwner, userId)
            }
        })
    }

    fun observeFriendShipRelation(lifecycleOwner: FragmentActivity, userId: Int) {
        friendShipManager.friendShipRelation(userId).observe(lifecycleOwner, Observer { pair ->
            pair ?: return@Observer
            // not a friend yet: look up the detailed relation
            if (pair.first == userId && pair.second?.isFriend == false) {
                observeFriendShipDetail(lifecycleOwner, userId)
            }
        })
    }

    fun observeFriendShipDetail(lifecycleOwner: FragmentActivity, userId: Int) {
        friendShipManager.friendShipDetail(userId).observe(lifecycleOwner, Observer {
            it?.also { pair ->
                if (pair.first == userId) {
                    // A missing hasFriendship posts nothing, so the last posted status stays in
                    // place.
                    val hasFriendship = pair.second?.hasFriendship ?: return@also
                    mutableStatus.postValue(Pair(userId, hasFriendship.toInt() == 1))
                }
            }
        })
    }

}
