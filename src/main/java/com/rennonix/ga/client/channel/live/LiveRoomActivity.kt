package com.rennonix.ga.client.channel.live

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.annotation.ColorRes
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.MotionEvent
import android.view.WindowManager
import com.rennonix.ga.R
import com.rennonix.ga.base.concurrent.ExecutorCenter.Schedulers
import com.rennonix.ga.base.util.ListUtils
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.client.common.app.BaseActivity
import com.rennonix.ga.client.picture.PictureActivity
import unnamed.CameraHelper
import unnamed.ErrorHandler
import unnamed.ErrorToastTask
import unnamed.SendChannelImageTask
import unnamed.SendImageCallback
import unnamed.ServiceLocator
import unnamed.StatisticsParams
import unnamed.StatisticsTracker
import unnamed.StatusBarCompat

/**
 * Hosts LiveRoomFragment, keeps the screen on while shown, and turns picture picker and camera
 * results into channel image messages.
 */
class LiveRoomActivity : BaseActivity() {

    private var myTag: String? = null

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
    }

    override fun onFragmentCreate(): Fragment? {
        return LiveRoomFragment()
    }

    /**
     * The custom status bar is used whenever StatusBarCompat allows it; otherwise the system
     * status bar gets the colour.
     */
    override fun compatTopStatusBarInternal(@ColorRes statusBarColor: Int) {
        if (useMyStatusBar()) {
            StatusBarCompat.setCustomStatusBar(this, statusBarColor)
        } else {
            StatusBarCompat.setSystemStatusBar(this, statusBarColor)
        }
    }

    /**
     * The inverse of useMyStatusBar, so the layout fits system windows only when the system status
     * bar is used.
     */
    override fun getDefaultFitsSystemWindows(): Boolean {
        return !useMyStatusBar()
    }

    override fun getStatusBarColor(): Int {
        return R.color.live_room_status_bar
    }

    override fun hasVoiceRoomStatusBar(): Boolean {
        return false
    }

    private fun useMyStatusBar(): Boolean {
        return StatusBarCompat.canUseCustomStatusBar()
    }

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        super.onActivityCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setRootViewBackground(R.drawable.live_room_bg)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled; cancelled or failed results are ignored for every
        // request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 256) {
                if (activity != null) {
                    activity.finish()
                }
            } else if (requestCode == 1) {
                finish()
            } else if (requestCode == 0) {
                // A successful picker result must carry an Intent; without one this throws
                // NullPointerException.
                data ?: throw NullPointerException()
                // Selected paths are keyed by the PictureActivity simple name; an empty selection
                // sends nothing.
                val list = data.getStringArrayListExtra(PictureActivity::class.java.simpleName)
                if (!ListUtils.isEmpty(list)) {
                    for (s in list) {
                        Log.d(myTag, "MULTIPLE_CHOICE = %s", s)
                    }
                    sendChannelImage(list)
                }

            } else if (10 == requestCode) {
                // An empty camera path sends nothing; a valid one is wrapped in a one-element list
                // so both sources share sendChannelImage.
                val path = CameraHelper.takePhoto(activity, true)
                if (!TextUtils.isEmpty(path)) {
                    val lst = ArrayList<String>()
                    lst.add(path)
                    if (!ListUtils.isEmpty(lst)) {
                        for (s in lst) {
                            Log.d(myTag, "OPEN_CAMERA_CODE = %s", s)
                        }
                    }
                    sendChannelImage(lst)
                }
            }
        }
    }

    private fun sendChannelImage(chooseData: List<String>) {
        // The rate limit is checked against the current time; when it is hit, a toast is shown and
        // no task is scheduled.
        val curTime = System.currentTimeMillis()
        val channelManger = ServiceLocator.getChannelManager()
        if (channelManger.isSendMessageLimit(curTime)) {
            ErrorHandler.showToast(activity, getString(R.string.channel_send_message_limit))
        } else {
            Schedulers.compute().execute(SendChannelImageTask(this, chooseData))
        }
    }

    fun sendImg(thumbUrl: String?, url: String?,
                fileSize: Long, type: String?) {
        // The channel is read at send time, so the image goes to whichever channel is current when
        // the upload finishes.
        val channelManager = ServiceLocator.getChannelManager()
        val currentChannelId = channelManager.currentChannelId
        channelManager.sendChannelImgMsg(thumbUrl, url, currentChannelId,
                SendImageCallback(this, fileSize, type, activity))
    }

    fun sendStatic(size: Long, type: String) {
        StatisticsTracker.trackEvent("640002240004", StatisticsParams.builder()
                .add("pic_size", size.toString() + "")
                .add("pic_type", type)
                .build())
    }

    fun showErrorToast(code: Int, msg: String?) {
        // Posted to the UI thread, so it can be called from a worker thread.
        activity.runOnUiThread(ErrorToastTask(this, code, msg))
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_UP is offered to the fragment; returning true keeps it from child views.
        // Every other action goes to super.
        return if (ev.action == MotionEvent.ACTION_UP && shouldConsumeEvent(ev)) {
            true
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    private fun shouldConsumeEvent(ev: MotionEvent): Boolean {
        val fragment = supportFragmentManager.findFragmentById(getFragmentContainerId())
        // False when the container holds no LiveRoomFragment.
        return fragment is LiveRoomFragment && fragment.consumeTouchEvent(ev)
    }

    override fun onBackPressed() {
        // super runs first, so the fragment is told after the default back handling.
        super.onBackPressed()

        val fragment = supportFragmentManager.findFragmentById(getFragmentContainerId())
        if (fragment is LiveRoomFragment) {
            fragment.handleBackPress()
        }
    }
}
