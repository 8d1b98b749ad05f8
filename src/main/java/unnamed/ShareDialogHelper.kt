package unnamed

import android.app.Activity
import android.content.DialogInterface
import android.support.v7.app.AlertDialog

/**
 * The share dialog: the platforms to share to. The platforms' own SDKs (QQ, WeChat) are not reachable here,
 * so a chosen platform gets its text and link through the system's share sheet.
 */
object ShareDialogHelper {

    @JvmStatic
    fun showShareDialog(activity: Activity, title: String, infos: Map<SharePlatform, ShareInfo>, listener: DialogInterface.OnDismissListener?) {
        val platforms = SharePlatforms.all.filter { it in infos }
        AlertDialog.Builder(activity).setTitle(title)
                .setItems(platforms.map { it.label }.toTypedArray()) { _, which ->
                    activity.startActivity(ShareHelper.chooser(infos.getValue(platforms[which]), title))
                }
                .setOnDismissListener(listener)
                .show()
    }
}
