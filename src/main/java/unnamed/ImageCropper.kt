package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.support.v4.app.Fragment
import backend.Backend
import java.io.File

/** Crops a picture into a square portrait (the system's crop screen), and saves a portrait with its user. */
object ImageCropper {

    const val REQUEST_CROP = 3

    @JvmStatic
    fun createCropUri(context: Context?): Uri? =
            context?.let { Uri.fromFile(File(it.cacheDir, "crop_${System.currentTimeMillis()}.jpg")) }

    @JvmStatic
    fun startCrop(fragment: Fragment, path: String?, output: Uri?) {
        val intent = Intent("com.android.camera.action.CROP")
                .setDataAndType(Uri.fromFile(File(path)), "image/*")
                .putExtra("crop", "true").putExtra("aspectX", 1).putExtra("aspectY", 1)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
        fragment.startActivityForResult(intent, REQUEST_CROP)
    }

    /** The user registered with [phone] gets the portrait (the server's `avatar`). */
    @JvmStatic
    fun savePortrait(phone: String?, uri: String?) {
        if (phone == null || uri == null) return
        Backend.update { data -> LoginManager.findUser(data) { it["phone"].asString == phone }?.addProperty("avatar", uri) }
    }
}
