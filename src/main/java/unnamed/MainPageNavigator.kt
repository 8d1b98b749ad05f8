package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.rennonix.ga.client.WelcomeActivity
import com.rennonix.ga.client.home.HomeActivity

object MainPageNavigator {

    private const val ACTION_FINISH = "com.rennonix.ga.ACTION.finish"

    /** After login: the home screen replaces the current one (once: a screen already replaced stays so). */
    @JvmStatic
    fun toMainPage(activity: Activity) {
        if (activity.isFinishing) return
        activity.startActivity(Intent(activity, HomeActivity::class.java))
        activity.finish()
    }

    /** Opens the chat of a group (com.rennonix.ga.client.chatting.ChattingActivity). */
    @JvmStatic
    fun navigateToGroup(activity: Activity?, groupAccount: String) {
        activity?.startActivity(Intent().setClassName(activity, "com.rennonix.ga.client.chatting.ChattingActivity").putExtra("account", groupAccount))
    }

    /** Logged out: every screen closes and the welcome screen starts afresh. */
    @JvmStatic
    fun toWelcomePage(activity: Activity) {
        ManagerProxy.getNetworkManager().kickedInfo = null
        ManagerProxy.getNetworkManager().autoLoginFailInfo = null
        ManagerProxy.getLoginManager().logout()
        activity.sendBroadcast(Intent(ACTION_FINISH))
        activity.startActivity(Intent(activity, WelcomeActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    /** Opens the chat with the user [account] (com.rennonix.ga.client.chatting.ChattingActivity). */
    @JvmStatic
    fun openUserChat(activity: Activity?, account: String) = navigateToGroup(activity, account)

    /** Opens the chat of a session of the messages page ([source]: where it was opened from). */
    @JvmStatic
    fun openChat(activity: Activity?, session: ChatSessionItem, source: Int) = navigateToGroup(activity, session.account)

    /** Finding a new friend: the contact search, which also finds a user by number. */
    @JvmStatic
    fun openAddFriend(context: Context?) = start(context, Intent().setClassName(PACKAGE, "com.rennonix.ga.client.contact.ContactLocalSearchActivity"))

    /** A new temporary group: the contact picker in multi-select mode. */
    @JvmStatic
    fun openTempGroup(activity: Activity?) =
            start(activity, Intent().setClassName(PACKAGE, START_NEW_CHAT).putExtra("com.rennonix.ga.client.contact.arg.selectMulti", true))

    /** The contacts to start a chat with (the contact picker). */
    @JvmStatic
    fun openContacts(context: Context?) = start(context, Intent().setClassName(PACKAGE, START_NEW_CHAT))

    private const val PACKAGE = "com.rennonix.ga"
    private const val START_NEW_CHAT = "com.rennonix.ga.client.chatting.StartNewChatActivity"

    private fun start(context: Context?, intent: Intent) {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context?.startActivity(intent)
    }

    /** The user profile page of [account] is not in this program: the user is told so. */
    @JvmStatic
    fun openUserProfile(activity: Activity?, account: String) = notInProgram(activity, "profile $account")

    /** The red-diamond recharge page is not in this program: the user is told so. */
    @JvmStatic
    fun openRechargePage(activity: Activity?) = notInProgram(activity, "recharge")

    /** The recruit editor ([mode] 1 publish, 2 modify) is not in this program: the user is told so. */
    @JvmStatic
    fun openRecruitEditor(activity: Activity?, gameId: Int, mode: Int, type: Int, recruitId: Int, platform: Int, serverDesc: String?, content: String?) =
            notInProgram(activity, "recruit editor $mode game $gameId recruit $recruitId")

    internal fun notInProgram(activity: Activity?, page: String) {
        com.rennonix.ga.base.util.Log.i("MainPageNavigator", "not in this program: %s", page)
        KeyboardUtil.toastRes(activity, com.rennonix.ga.R.string.discover_not_available)
    }
}
