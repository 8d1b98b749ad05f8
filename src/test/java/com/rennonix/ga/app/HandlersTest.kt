package com.rennonix.ga.app

import android.app.DownloadManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.accessibility.AccessibilityEvent
import com.rennonix.ga.AppTest
import com.rennonix.ga.service.accessibility.TTAccessibilityService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.ManagerProxy
import unnamed.UpgradeManager
import java.io.File

class HandlersTest : AppTest() {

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
