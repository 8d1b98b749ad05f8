package unnamed

import android.app.Activity
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import com.rennonix.ga.R

/** The share dialog: the platforms to share to, each shared through ShareHelper; a share done is told. */
object ShareDialogHelper {

    @JvmStatic
    fun showShareDialog(activity: Activity, title: String, infos: Map<SharePlatform, ShareInfo>, listener: DialogInterface.OnDismissListener?) {
        val platforms = SharePlatforms.all.filter { it in infos }
        AlertDialog.Builder(activity).setTitle(title)
                .setItems(platforms.map { it.label }.toTypedArray()) { _, which ->
                    ShareHelper.share(activity, infos.getValue(platforms[which]), platforms[which].name) { _, success ->
                        if (success) KeyboardUtil.toastRes(activity, R.string.fortune_share_done)
                    }
                }
                .setOnDismissListener(listener)
                .show()
    }
}
