package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.rennonix.g.onestepshare.controler.UiControlActivity

/**
 * Shares to a platform. QQ and Qzone go through the app's QQ bridge (UiControlActivity), whose answer reaches the
 * listener. WeChat's SDK is not reachable here, so a share to WeChat goes through the system's share sheet, titled
 * with the platform's name.
 */
object ShareHelper {

    @JvmStatic
    fun share(context: Context?, info: ShareInfo, platform: String, listener: PlatformShareListener) {
        if (context == null) return listener.onShareResult(platform, false)
        val qqType = when (platform) {
            "PLATFORM_NAME_QQ" -> 3
            "PLATFORM_NAME_QZONE" -> 4
            else -> {
                context.startActivity(chooser(info, SharePlatforms.getPlatform(platform).label).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                return listener.onShareResult(platform, true)
            }
        }
        LoginSession.getInstance().apply {
            type = qqType
            bundle = Bundle().apply {
                putString("title", info.title)
                putString("summary", info.text)
                putString("targetUrl", info.url)
                putString("imageUrl", info.imageUrl)
            }
            dataListener = QqShareListener(platform, listener)
        }
        context.startActivity(Intent(context, UiControlActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** The system's share sheet, titled [title], for the text and link of [info]. */
    @JvmStatic
    fun chooser(info: ShareInfo, title: String): Intent = Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, info.title).putExtra(Intent.EXTRA_TEXT, listOfNotNull(info.text, info.url).joinToString(" ")), title)
}
