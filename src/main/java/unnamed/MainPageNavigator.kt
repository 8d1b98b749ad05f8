package unnamed

import android.app.Activity
import android.content.Intent
import com.rennonix.ga.client.WelcomeActivity
import com.rennonix.ga.client.home.HomeActivity

object MainPageNavigator {

    private const val ACTION_FINISH = "com.rennonix.ga.ACTION.finish"

    /** After login: the home screen replaces the current one. */
    @JvmStatic
    fun toMainPage(activity: Activity) {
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
}
