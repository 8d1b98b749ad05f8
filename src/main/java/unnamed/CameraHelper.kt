package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import java.io.File

/** Takes a photo with the system camera into a file of the app's cache, which the caller reads when it comes back. */
object CameraHelper {

    private const val AUTHORITY = "com.rennonix.ga.fileprovider"

    private fun photoFile(context: Context) = File(File(context.cacheDir, "camera"), "photo.jpg")

    @JvmStatic
    fun openCamera(activity: Activity, requestCode: Int) {
        val file = photoFile(activity).apply { parentFile?.mkdirs(); delete() }
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, AUTHORITY, file))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * The path of the photo just taken, or "" when there is none; [keep] moves it to a file of its own, so
     * that the next photo does not overwrite it while it is still being sent.
     */
    @JvmStatic
    fun takePhoto(activity: Activity, keep: Boolean): String {
        val photo = photoFile(activity)
        if (!photo.isFile || photo.length() == 0L) return ""
        if (!keep) return photo.path
        val kept = File(photo.parentFile, "photo_${System.currentTimeMillis()}.jpg")
        return if (photo.renameTo(kept)) kept.path else photo.path
    }
}
