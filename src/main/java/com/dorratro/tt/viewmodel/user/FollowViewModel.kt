package com.dorratro.tt.viewmodel.user

import com.dorratro.tt.viewmodel.BaseViewModel
import unnamed.FriendshipManager

/**
 * Declares no members, so the injected manager is held but never called.
 */
class FollowViewModel constructor(private val friendshipManager: FriendshipManager) : BaseViewModel() {

}
