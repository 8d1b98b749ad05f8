package com.rennonix.ga.client.channel.entertainment

import android.support.annotation.ColorRes
import android.support.v4.app.Fragment
import com.rennonix.ga.client.R
import com.rennonix.ga.client.common.app.BaseActivity
import unnamed.StatusBarCompat

/**
 * 用户麦位框装扮设置Activity
 */
class UserMikeFrameSettingActivity : BaseActivity() {

    override fun onFragmentCreate(): Fragment = UserMikeFrameSettingFragment()

    override fun getBackgroundRes(): Int = R.drawable.app_channel_piggy_gift_bg

    override fun getStatusBarColor(): Int = R.color.console

    override fun hasVoiceRoomStatusBar(): Boolean = false

    /**
     * Chooses the custom or standard setter by the same check that drives
     * getDefaultFitsSystemWindows.
     */
    override fun compatTopStatusBarInternal(@ColorRes colorId: Int) {
        if (useMyStatusBar()) {
            StatusBarCompat.setCustomStatusBarColor(this, colorId)
        } else {
            StatusBarCompat.setStatusBarColor(this, colorId)
        }
    }

    /**
     * Fits system windows only when the custom status bar is disabled.
     */
    override fun getDefaultFitsSystemWindows(): Boolean {
        return !useMyStatusBar()
    }

    private fun useMyStatusBar(): Boolean {
        return StatusBarCompat.isCustomStatusBarEnabled()
    }
}
