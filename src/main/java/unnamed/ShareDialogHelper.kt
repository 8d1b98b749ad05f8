package unnamed

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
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
                    val info = infos.getValue(platforms[which])
                    val text = listOfNotNull(info.text, info.url).joinToString(" ")
                    activity.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
                            .putExtra(Intent.EXTRA_SUBJECT, info.title).putExtra(Intent.EXTRA_TEXT, text), title))
                }
                .setOnDismissListener(listener)
                .show()
    }
}
