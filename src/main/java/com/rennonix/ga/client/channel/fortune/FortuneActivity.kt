package com.rennonix.ga.client.channel.fortune

import android.content.DialogInterface
import android.os.Bundle
import android.support.annotation.ColorRes
import android.support.v4.app.Fragment
import android.view.WindowManager

import com.rennonix.ga.R
import com.rennonix.ga.client.common.app.BaseActivity

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AlertDialogBuilder
import unnamed.ChannelCommandResult
import unnamed.EventBusHelper
import unnamed.KeyboardUtil
import unnamed.StatusBarCompat

class FortuneActivity : BaseActivity() {
    override fun onFragmentCreate(): Fragment {
        val fragment = FortuneFragment()
        // Hands the launching intent's extras straight to the fragment; this is null when the
        // intent had none.
        fragment.arguments = intent.extras
        return fragment
    }

    override fun compatTopStatusBarInternal(@ColorRes statusBarColor: Int) {
        if (useMyStatusBar()) {
            StatusBarCompat.setCustomStatusBar(this, statusBarColor)
        } else {
            StatusBarCompat.setSystemStatusBar(this, statusBarColor)
        }
    }

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        super.onActivityCreate(savedInstanceState)
        // Keeps the screen on while this activity is shown; onDestroy clears the flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun hasVoiceRoomStatusBar(): Boolean {
        return false
    }

    override fun onBackPressed() {
        // Back asks for confirmation instead of finishing. Only the confirm button finishes; the
        // other one just dismisses the dialog.
        AlertDialogBuilder.createConfirmDialog(activity, activity.getString(R.string.common_temporally_exit),
                ExitConfirmListener(this),
                DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                .show()
    }

    class ExitConfirmListener internal constructor(private val activity: FortuneActivity) : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            activity.finish()
        }

    }

    override fun onStart() {
        super.onStart()
        // The check avoids registering twice when onStart runs again. onStop undoes it, so command
        // results arrive only while the activity is started.
        if (!EventBusHelper.isRegistered(this)) {
            EventBusHelper.register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        if (EventBusHelper.isRegistered(this)) {
            EventBusHelper.unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChannelCommandResultEvent(event: ChannelCommandResult) {
        KeyboardUtil.showCommandResult(this, event.result)
    }

    override fun onDestroy() {
        super.onDestroy()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun getStatusBarColor(): Int {
        return R.color.actionbar_background_color
    }

    override fun getDefaultFitsSystemWindows(): Boolean {
        // Fits system windows only when the custom status bar is unavailable. With the custom bar,
        // content sits under the status bar and title bars pad themselves.
        return !useMyStatusBar()
    }

    fun useMyStatusBar(): Boolean {
        return StatusBarCompat.canUseCustomStatusBar()
    }

    override fun getLayoutId(): Int {
        return R.layout.single_fragment
    }
}
