package com.rennonix.ga

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.support.v4.content.FileProvider
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import unnamed.BooleanLiveDataProvider
import unnamed.LoginManager
import unnamed.ManagerProxy
import unnamed.ObservableEventHub
import unnamed.ObservableStateHub
import unnamed.QuickMatchState
import unnamed.RegisterModelStore
import unnamed.VoiceBarState

/** Starts each test with the program started (the Application ran) and the server holding [SEED]. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    protected val app: Application = RuntimeEnvironment.getApplication()
    private val screens = mutableListOf<ActivityController<*>>()

    @Before
    fun seedServer() {
        Backend.load(SEED)
    }

    @After
    fun closeScreens() {
        screens.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        listOf(VoiceBarState.getVoiceBar(), VoiceBarState.getChannelQuit(), VoiceBarState.getChannelActivity(),
                BooleanLiveDataProvider.getLiveData()).forEach { it.value = null }
        listOf(QuickMatchState.getStateLiveData(), QuickMatchState.getEventLiveData(), ObservableStateHub.getState(),
                ObservableEventHub.getEvent()).forEach { it.value = null }
        QuickMatchState.getResultLiveData().value = null
        RegisterModelStore.setModel(null)
        // FileProvider keeps each authority's roots for good: this test's files dir goes with the test
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    protected fun <T : Activity> launch(type: Class<T>, intent: Intent = Intent(app, type)): T {
        val controller = Robolectric.buildActivity(type, intent)
        screens += controller
        return controller.setup().get().also { idle() }
    }

    /** Shows [fragment] (with [args]) in a plain activity, as the start command hosts a fragment. */
    protected fun <T : Fragment> host(fragment: T, args: Bundle? = null): T {
        args?.let { fragment.arguments = it }
        launch(FragmentActivity::class.java).supportFragmentManager.beginTransaction()
                .add(android.R.id.content, fragment).commitNow()
        idle()
        return fragment
    }

    /** The texts of the rows a list shows, laid out at once. */
    protected fun rowTexts(list: ViewGroup): List<String> {
        idle()
        list.measure(0, 0)
        list.layout(0, 0, 1000, 100000)
        return (0 until list.childCount).mapNotNull { (list.getChildAt(it) as? TextView)?.text?.toString() }.filter { it.isNotEmpty() }
    }

    /** The message of the alert shown last. */
    protected fun alertMessage(): String? =
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** The last SMS code the server sent to [phone]. */
    protected fun smsCode(phone: String): String = records("smsCodes").last { it["phone"].asString == phone }["code"].asString

    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [condition] holds, while work threads answer. */
    protected fun waitUntil(timeoutMs: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    protected fun login(account: String) {
        ManagerProxy.getLoginManager().loginAs(Backend.update { data -> LoginManager.findUser(data) { it["account"].asString == account }!! })
        idle()
    }

    /** The records the server holds in its list [name]. */
    protected fun records(name: String): List<JsonObject> = Backend.update { Backend.list(name).map { it.asJsonObject } }

    protected fun startedScreen(activity: Activity): String? = shadowOf(activity).peekNextStartedActivity()?.component?.className

    companion object {
        const val SEED = """{
            "users": [
                {"uid": 1, "account": "tt1", "phone": "13800000001", "password": "pw1", "nickname": "A"},
                {"uid": 2, "account": "tt2", "phone": "13800000002", "password": "pw2", "nickname": "B"}],
            "operatorTokens": [{"token": "sim-13800000002", "phone": "13800000002"}],
            "realName": [{"uid": 1, "verifyStatus": 1}],
            "tempChannels": [{"gameId": 7, "channelId": 501}]
        }"""
    }
}
