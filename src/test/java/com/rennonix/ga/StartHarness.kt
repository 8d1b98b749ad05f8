package com.rennonix.ga

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.webkit.WebView
import android.widget.TextView
import backend.Backend
import com.rennonix.ga.base.util.GsonUtil
import com.rennonix.ga.javascript.handle.common.ApiModuleManager
import com.rennonix.ga.javascript.handle.common.GuildRecuit
import com.rennonix.ga.javascript.handle.common.JSRecruitModel
import com.rennonix.ga.javascript.handle.common.VipGameDownloadModule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.LoginManager
import unnamed.ManagerProxy
import java.util.concurrent.TimeUnit

/**
 * The start command's host (README): runs the program in Robolectric and prints what the screen shows.
 * -Dstart=<activity or fragment class> (default: the launcher), -Dextras=key=value,… (7 an int, 400L a long, true a boolean),
 * -Dactions=type:<view id>=<text>;click:<view id>;wait:<ms>;back;key:<keycode> done in order, then the screen
 * on top (following the screens it starts, and back from those that close) is printed. -Dlogin=<account> starts logged
 * in as that seed account; with -Dlogout it is the last user, logged out.
 * -Djs=<module>.<method>=<JSON> then hands the screen's JavaScript-bridge modules that call.
 */
@RunWith(RobolectricTestRunner::class)
class StartHarness {

    private val app = RuntimeEnvironment.getApplication()
    private val below = ArrayList<Activity>()

    @Test
    fun start() {
        val target = Class.forName(System.getProperty("start") ?: "com.rennonix.ga.client.WelcomeActivity")
        System.getProperty("login")?.let { account ->
            ManagerProxy.getLoginManager().loginAs(Backend.update { data -> LoginManager.findUser(data) { it["account"].asString == account }!! })
            if (System.getProperty("logout") != null) ManagerProxy.getLoginManager().logout()
        }
        var activity: Activity = if (Fragment::class.java.isAssignableFrom(target)) {
            Robolectric.buildActivity(FragmentActivity::class.java).setup().get().also {
                val fragment = target.newInstance() as Fragment
                fragment.arguments = intent().extras
                it.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            }
        } else {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildActivity(target as Class<Activity>, intent().setClass(app, target)).setup().get()
        }
        idle(500)
        for (action in System.getProperty("actions", "").split(';').filter { it.isNotBlank() }) {
            val (verb, arg) = (action.split(':', limit = 2) + "").let { it[0] to it[1] }
            println("> $action")
            when (verb) {
                "type" -> find(activity, arg.substringBefore('=')).let { (it as EditText).setText(arg.substringAfter('=')) }
                "click" -> find(activity, arg).performClick()
                "wait" -> idle(arg.toLong())
                "back" -> activity.onBackPressed()
                "key" -> activity.onKeyDown(arg.toInt(), android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, arg.toInt()))
            }
            idle(500)
            activity = follow(activity)
        }
        System.getProperty("js")?.let { jsCall(activity, it) }
        print(follow(activity))
    }

    /** -Djs=<module>.<method>=<JSON>: the module, built on the screen with a web view, is handed the call; the page's answers are printed. */
    private fun jsCall(activity: Activity, call: String) {
        val (name, args) = call.split('=', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        val webView = WebView(activity)
        val page = GsonUtil.getGson().fromJson(args, JSRecruitModel::class.java) ?: JSRecruitModel()
        val modules = ApiModuleManager().apply {
            addModule(GuildRecuit(activity, webView, page.game_id, page.recruit_id, null, null))
            addModule(VipGameDownloadModule(activity, webView))
        }
        println("js -> $call: " + modules.invoke(name.substringBefore('.'), name.substringAfter('.'), args))
        idle(1000)
        shadowOf(webView).lastEvaluatedJavascript?.let { println("js <- $it") }
    }

    private fun intent(): Intent {
        val intent = Intent()
        System.getProperty("extras", "").split(',').filter { it.contains('=') }.forEach {
            val (key, value) = it.split('=', limit = 2)
            value.toIntOrNull()?.let { number -> intent.putExtra(key, number) }
                    ?: value.takeIf { it.endsWith('L') }?.dropLast(1)?.toLongOrNull()?.let { number -> intent.putExtra(key, number) }
                    ?: value.toBooleanStrictOrNull()?.let { flag -> intent.putExtra(key, flag) } ?: intent.putExtra(key, value)
        }
        return intent
    }

    /** Lets the main looper and the work threads run for [ms] of program time. */
    private fun idle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /** The screen the activity started, launched in its turn; a screen that closed gives way to the one below it. */
    private fun follow(activity: Activity): Activity {
        val next = shadowOf(activity).nextStartedActivity
        if (next == null && activity.isFinishing && below.isNotEmpty()) return follow(below.removeAt(below.size - 1))
        next ?: return activity
        val component = next.component ?: return activity
        println("started ${component.className}")
        val cls = try {
            Class.forName(component.className)
        } catch (e: ClassNotFoundException) {
            println("  (not in the build)")
            return activity
        }
        below += activity
        @Suppress("UNCHECKED_CAST")
        val started = Robolectric.buildActivity(cls as Class<Activity>, next).setup().get()
        idle(500)
        return follow(started)
    }

    private fun find(activity: Activity, idName: String): View {
        val id = app.resources.getIdentifier(idName, "id", app.packageName)
        return activity.findViewById<View>(id) ?: dialogs().mapNotNull { it.findViewById<View>(id) }.first()
    }

    private fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    private fun print(activity: Activity) {
        println("== ${activity.javaClass.name}${if (activity.isFinishing) " (finishing)" else ""}")
        printView(activity.window.decorView, "  ")
        for (dialog in dialogs()) {
            println("== dialog")
            printView(dialog.window!!.decorView, "  ")
        }
        if (ShadowToast.shownToastCount() > 0) println("== toast: ${ShadowToast.getTextOfLatestToast()}")
    }

    private fun printView(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id > 0) try {
            "#" + app.resources.getResourceEntryName(view.id)
        } catch (e: Exception) {
            "#0x" + Integer.toHexString(view.id)
        } else ""
        val text = (view as? TextView)?.let { " \"${it.text}\"" + if (it.hint != null && it.text.isEmpty()) " (hint \"${it.hint}\")" else "" } ?: ""
        val meaningful = id.isNotEmpty() || text.isNotEmpty()
        if (meaningful) println("$indent${view.javaClass.simpleName}$id$text")
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) printView(view.getChildAt(i), if (meaningful) "$indent  " else indent)
        }
    }
}
