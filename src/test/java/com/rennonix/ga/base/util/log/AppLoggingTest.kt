package com.rennonix.ga.base.util.log

import android.os.Bundle
import com.rennonix.ga.base.util.Log
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class AppLoggingTest {

    private val app = RuntimeEnvironment.getApplication()
    private val dir = File(app.filesDir, "log")
    private val config = LogConfig("ga", app.cacheDir.path, dir.path)

    private fun logFile(): String = dir.listFiles()!!.single().readText()

    private fun logcat(): String = ShadowLog.getLogsForTag("Welcome").joinToString("\n") { it.msg }

    // J-A-24
    @Test
    fun linesLoggedThroughLogReachTheLogFile() {
        Log.setLogger(LogFactory.getAndroidLogger(app, config))

        Log.d("Welcome", "user %s has %d coins", "alice", 3)
        Log.v("Welcome", "under the configured level")
        Log.e("Welcome", "login failed", IllegalStateException("no session", IOException("timeout")))

        val text = logFile()
        assertTrue(dir.listFiles()!!.single().name.matches(Regex("ga_\\d{8}\\.xlog")))
        assertTrue(text, text.contains("D/Welcome: user alice has 3 coins"))
        assertFalse(text.contains("under the configured level"))
        assertTrue(text.contains("E/Welcome: login failed"))
        assertTrue(text.contains("java.lang.IllegalStateException: no session"))
        assertTrue(text.contains("Caused by: java.io.IOException: timeout"))
        // a release build writes the file alone
        assertEquals("", logcat())
    }

    @Test
    fun anInternalBuildLogsToLogcatAsWell() {
        app.applicationInfo.metaData = Bundle().apply { putBoolean("INTERNAL_BUILD", true) }
        Log.setLogger(LogFactory.getAndroidLogger(app, config))

        Log.i("Welcome", "tab %d shown", 2)

        assertTrue(logFile().contains("I/Welcome: tab 2 shown"))
        assertEquals("tab 2 shown", logcat())
    }

    @Test
    fun theXloggerOfAReleaseBuildKeepsDebugUpAndPrintsACyclicCauseChainOnce() {
        val logger = LogFactory.getXLogger(app, config)
        Log.setLogger(logger)
        val first = IOException("socket closed")
        val second = IllegalStateException("retry failed", first)
        first.initCause(second)

        Log.v("Welcome", "verbose line")
        Log.d("Welcome", "debug line")
        Log.e("Welcome", "sync failed", second)
        logger.sendCommand(Logger.LOG_CMD_FLUSH, true)

        val text = logFile()
        assertFalse(text.contains("verbose line"))
        assertTrue(text.contains("D/Welcome: debug line"))
        assertTrue(text.contains("E/Welcome: java.lang.IllegalStateException: retry failed"))
        assertEquals(1, Regex("Caused by: java.io.IOException: socket closed").findAll(text).count())
        // errors are echoed to logcat in a release build
        assertTrue(logcat().contains("retry failed"))
    }

    @Test
    fun theXloggerFlushesOnTheCommandAlone() {
        val logger = LogFactory.getXLogger(app, config)
        Log.setLogger(logger)

        Log.i("Welcome", "tab %d shown", 2)
        logger.sendCommand(Logger.LOG_CMD_FLUSH)

        assertTrue(logFile().contains("I/Welcome: tab 2 shown"))
    }
}
