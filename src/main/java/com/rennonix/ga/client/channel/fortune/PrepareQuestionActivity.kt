package com.rennonix.ga.client.channel.fortune

import android.os.Bundle
import android.support.annotation.ColorRes
import android.support.v4.app.Fragment

import com.rennonix.ga.R
import com.rennonix.ga.client.common.app.BaseActivity

import unnamed.StatusBarCompat

class PrepareQuestionActivity : BaseActivity() {
    override fun onFragmentCreate(): Fragment {
        val extra = Bundle()
        // Only "channelId" is forwarded, as 0 when the extra is missing; other extras are dropped.
        extra.putInt("channelId", intent.getIntExtra("channelId", 0))

        val fragment = PrepareQuestionFragment()
        fragment.arguments = extra
        return fragment
    }

    /**
     * Fits system windows only when the custom status bar cannot be used.
     */
    override fun getDefaultFitsSystemWindows(): Boolean {
        return !useMyStatusBar()
    }

    override fun compatTopStatusBarInternal(@ColorRes statusBarColor: Int) {
        if (useMyStatusBar()) {
            StatusBarCompat.setCustomStatusBar(this, statusBarColor)
        } else {
            StatusBarCompat.setSystemStatusBar(this, statusBarColor)
        }
    }

    protected fun useMyStatusBar(): Boolean {
        return StatusBarCompat.canUseCustomStatusBar()
    }

    override fun getBackgroundRes(): Int {
        return R.color.common_background_color
    }

    override fun getStatusBarColor(): Int {
        return R.color.actionbar_background_color
    }

    override fun hasVoiceRoomStatusBar(): Boolean {
        return false
    }
}
