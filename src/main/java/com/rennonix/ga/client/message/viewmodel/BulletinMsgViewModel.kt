package com.rennonix.ga.client.message.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.text.TextUtils
import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.service.user.setting.IPlatformBulletinEvent
import unnamed.BulletinMsg
import unnamed.ManagerProxy

class BulletinMsgViewModel : BaseViewModel(), IPlatformBulletinEvent {

    val bulletinMsgLiveData = MutableLiveData<BulletinMsg>()

    /**
     * The first value is computed before the handler is registered.
     */
    init {
        notifyBulletinMsg("init")
        EventCenter.addHandlerWithSource(this, this)
    }

    private fun buildBulletinMsg(): BulletinMsg? {
        val bulletinType = ManagerProxy.getUserConfigManager().bulletinType
        val bulletinEventTime = ManagerProxy.getUserConfigManager().bulletinEventTime
        // Seconds since the epoch, truncated to Int, to compare with bulletinEventTime.
        val currentTime = (System.currentTimeMillis() / 1000).toInt()

        // Type -1 yields no bulletin. A bulletin is shown only while the current time is before
        // the event time.
        if (bulletinType != -1 && currentTime < bulletinEventTime) {
            val bulletinEventSubject = ManagerProxy.getUserConfigManager().bulletinEventSubject

            var bulletinEventUrl = ManagerProxy.getUserConfigManager().bulletinEventUrl
            if (TextUtils.isEmpty(bulletinEventUrl)) {
                // Fall back to the default maintenance notice page
                bulletinEventUrl = "https://app.chatroom.example/maintenance_notice/index.html"
            }
            return BulletinMsg(bulletinEventSubject, bulletinEventUrl)
        }
        return null
    }

    override fun onPlatformBulletinChange() {
        notifyBulletinMsg("onPlatformBulletinChange")
    }

    private fun notifyBulletinMsg(caller: String) {
        val bulletinMsg = buildBulletinMsg()
        Log.d(myTag, "notify $bulletinMsg by $caller")
        // Before any bulletin has been posted, null is not posted, so observers never get an
        // initial null. Once one exists, null is posted to clear it.
        if (bulletinMsgLiveData.value == null) {
            if (bulletinMsg != null) {
                bulletinMsgLiveData.value = bulletinMsg
            }
        } else {
            bulletinMsgLiveData.value = bulletinMsg
        }
    }

}
