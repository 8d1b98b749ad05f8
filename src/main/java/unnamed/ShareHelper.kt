package unnamed

import android.content.Context
import android.content.Intent

/**
 * Shares to a platform. The platforms' own SDKs (QQ, Qzone, WeChat) are not reachable here, so the share
 * goes through the system's share sheet, titled with the platform's name.
 */
object ShareHelper {

    @JvmStatic
    fun share(context: Context?, info: ShareInfo, platform: String, listener: PlatformShareListener) {
        if (context == null) return listener.onShareResult(platform, false)
        context.startActivity(chooser(info, SharePlatforms.getPlatform(platform).label).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        listener.onShareResult(platform, true)
    }

    /** The system's share sheet, titled [title], for the text and link of [info]. */
    @JvmStatic
    fun chooser(info: ShareInfo, title: String): Intent = Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, info.title).putExtra(Intent.EXTRA_TEXT, listOfNotNull(info.text, info.url).joinToString(" ")), title)
}
