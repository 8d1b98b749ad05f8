package com.dorratro.tt.activity.match

import android.os.Bundle
import android.support.annotation.ColorRes
import android.support.v4.app.Fragment
import com.dorratro.tt.R
import com.rennonix.ga.client.common.app.BaseActivity
import unnamed.StatusBarCompat

class FindExamFriendActivity : BaseActivity() {

    override fun onFragmentCreate(): Fragment = FindExamFriendFragment()

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        super.onActivityCreate(savedInstanceState)
        setRootViewBackground(R.drawable.ic_find_friend_push_bg)
    }

    /**
     * With immersive support the status bar is drawn over the content; otherwise it is only
     * tinted.
     */
    override fun compatTopStatusBarInternal(@ColorRes resId: Int) {
        if (StatusBarCompat.isImmersiveSupported()) {
            StatusBarCompat.setImmersiveStatusBar(this, resId)
        } else {
            StatusBarCompat.setStatusBarColor(this, resId)
        }
    }

    override fun getStatusBarColor(): Int {
        return R.color.transparent
    }

    /**
     * Without immersive mode the system insets the layout; with it, the fragment pads its root by
     * the status bar height instead.
     */
    override fun getDefaultFitsSystemWindows(): Boolean {
        return !StatusBarCompat.isImmersiveSupported()
    }

    override fun hasVoiceRoomStatusBar(): Boolean {
        return false
    }
}
