package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import com.rennonix.ga.R
import com.rennonix.ga.base.concurrent.ExecutorCenter
import com.rennonix.ga.client.gamecircles.notice.GameCircleMessageActivity
import com.rennonix.ga.client.guild.invite.InviteJoinGuildActivity
import com.rennonix.ga.client.home.HomeActivity
import com.rennonix.ga.client.user.gamecircles.GameCircleSearchActivity

/**
 * Verifies the user by phone: the phone has to be the one the logged-in user registered; the server then
 * marks the user real-name verified. The result comes as a VerifyPhoneResultEvent for [source].
 */
object PhoneVerifyHelper {

    @JvmStatic
    fun startVerify(context: Context, phone: String, source: Int) {
        ExecutorCenter.Schedulers.io().execute {
            val me = ManagerProxy.getLoginManager().myInfo
            val success = me != null && phone.isNotEmpty() && phone == me.phone
            if (success) {
                ManagerProxy.get(RealNameVerifyManager::class.java).markVerified(me.uid)
            }
            val message = context.getString(if (success) R.string.real_name_verify_success else R.string.real_name_verify_failed)
            Handler(Looper.getMainLooper()).post {
                EventBusHelper.post(VerifyPhoneResultEvent(source, if (success) 1 else 0, message))
            }
        }
    }

    /** The game-circle home's first menu: searching game circles. */
    @JvmStatic
    fun startFirstMenuPage(activity: Activity) = activity.startActivity(Intent(activity, GameCircleSearchActivity::class.java))

    /** The game-circle home's second menu: the game-circle messages. */
    @JvmStatic
    fun startSecondMenuPage(activity: Activity) = activity.startActivity(Intent(activity, GameCircleMessageActivity::class.java))

    /** Shares the guild [guildId] (the user's own): opens the guild invite. */
    @JvmStatic
    fun showShare(activity: Activity, guildId: Long, source: Int) = activity.startActivity(Intent(activity, InviteJoinGuildActivity::class.java))

    /** Opens the main page (beneath a screen opened from a notification). */
    @JvmStatic
    fun openMainPage(activity: Activity) = activity.startActivity(Intent(activity, HomeActivity::class.java))

    /** Opens the system's setting that lets the app draw its float window over other apps. */
    @JvmStatic
    fun openFloatWindowSettings(activity: Activity?) {
        activity?.startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName)))
    }

    /** Opens the page at [url] in the browser. */
    @JvmStatic
    fun openWebPage(context: Context?, url: String) {
        context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }

    /** Creating a guild has no screen in this program: the user is told so. */
    @JvmStatic
    fun openCreateGuild(context: Context?) = KeyboardUtil.toastRes(context, R.string.create_guild_unavailable)

    /** Opens the chat with the user [account] ([nickname]: their name). */
    @JvmStatic
    fun startImActivity(context: Context, account: String?, nickname: String?) {
        if (account.isNullOrEmpty()) return
        context.startActivity(Intent().setClassName(context, "com.rennonix.ga.client.chatting.ChattingActivity").putExtra("account", account))
    }

    /** Opens the personality test. */
    @JvmStatic
    fun startExam(activity: Activity) = activity.startActivity(Intent(activity, com.dorratro.tt.activity.match.exam.FindFriendExamActivity::class.java))
}
