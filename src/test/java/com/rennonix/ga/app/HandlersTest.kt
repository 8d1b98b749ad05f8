package com.rennonix.ga.app

import android.app.Activity
import android.app.DownloadManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.accessibility.AccessibilityEvent
import com.rennonix.g.onestepshare.controler.UiControlActivity
import com.rennonix.ga.AppTest
import com.rennonix.ga.R
import com.rennonix.ga.service.accessibility.TTAccessibilityService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.DataListener
import unnamed.LoginSession
import unnamed.ManagerProxy
import unnamed.UpgradeManager
import unnamed.bgr
import java.io.File

class HandlersTest : AppTest() {

    private val answers = mutableListOf<Any?>()

    private fun session(type: Int, caller: DataListener? = object : DataListener {
        override fun onComplete(result: Any?) { answers += result.toString() }
        override fun onCancel() { answers += "cancel" }
        override fun onError(error: bgr) { answers += error.errorCode }
        override fun onDestroyActivity() {}
    }) = LoginSession.getInstance().let { it.type = type; it.dataListener = caller }

    /** Opens the QQ bridge and hands it the QQ app's answer to the request it made. */
    private fun answer(resultCode: Int, data: Intent): UiControlActivity = launch(UiControlActivity::class.java).also {
        shadowOf(it).receiveResult(shadowOf(it).nextStartedActivityForResult.intent, resultCode, data)
    }

    // J-A-18
    @Test
    fun aQqLoginAnswerReachesTheCallerAndTheBridgeCloses() {
        session(1)
        assertTrue(answer(Activity.RESULT_OK, Intent().putExtra("response", """{"openid":"q1"}""")).isFinishing)
        assertEquals(listOf("""{"openid":"q1"}"""), answers)
    }

    @Test
    fun sharesCancelsAndErrorsReachTheCallerAndWithoutOneALoginIsToldItFailed() {
        session(3)
        answer(Activity.RESULT_CANCELED, Intent())
        session(4)
        answer(Activity.RESULT_OK, Intent().putExtra("error_code", -4))
        assertEquals(listOf("cancel", -4), answers)
        session(1, null)
        assertTrue(launch(UiControlActivity::class.java).isFinishing)
        assertEquals(app.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast())
    }

    // J-A-19
    @Test
    fun theInkScreenOpensFromTheAppAndClosesOnATouchOrItsSecondResume() {
        InkActivity.launch()
        val ink = launch(InkActivity::class.java, shadowOf(app).nextStartedActivity)
        assertFalse(ink.isFinishing)
        ink.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertTrue(ink.isFinishing)
        assertTrue(Robolectric.buildActivity(InkActivity::class.java).setup().pause().resume().get().isFinishing)
    }

    // J-A-20
    @Test
    fun theAccessibilityServiceStaysInTheForegroundThroughItsShadowAndLogsWindowChanges() {
        val service = Robolectric.buildService(TTAccessibilityService::class.java).create().get()
        assertEquals(999, shadowOf(service).lastForegroundNotificationId)
        assertEquals("default", shadowOf(service).lastForegroundNotification.channelId) // Android 8.1+ needs one
        val started = shadowOf(app).nextStartedService
        @Suppress("UNCHECKED_CAST")
        val keeper = Robolectric.buildService(Class.forName(started.component!!.className) as Class<Service>, started).create().startCommand(0, 1).get()
        assertTrue(shadowOf(keeper).isForegroundStopped && shadowOf(keeper).isStoppedBySelf)
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply { packageName = "com.game" })
        assertTrue(File(app.filesDir, "log").listFiles()!!.single().readText().contains("TYPE_WINDOW_STATE_CHANGED ==> com.game"))
    }

    // J-A-21
    @Test
    fun theForceUpgradesDownloadCompletesTheUpgradeAndGoesToTheSilentInstaller() {
        val downloads = app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val id = downloads.enqueue(DownloadManager.Request(Uri.parse("http://ga/ga.apk")).setDestinationUri(Uri.parse("file:///sdcard/ga.apk")))
        val upgrade = ManagerProxy.get(UpgradeManager::class.java).apply { forceUpgradeDownloadId = id }
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        idle()
        assertEquals(-1L, upgrade.forceUpgradeDownloadId)
        assertEquals("file:///sdcard/ga.apk", ManagerProxy.getInstallManager().silentCache[id])
    }
}
