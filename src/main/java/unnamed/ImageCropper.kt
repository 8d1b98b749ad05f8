package unnamed

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.support.v4.app.Fragment
import android.support.v4.content.FileProvider
import backend.Backend
import java.io.File

/** Crops a picture into a square portrait (the system's crop screen), and saves a portrait with its user. */
object ImageCropper {

    const val REQUEST_CROP = 3
    private const val AUTHORITY = "com.rennonix.ga.fileprovider"

    /** Where the crop screen writes the portrait: a file of the app's cache, handed out by the app's file provider. */
    @JvmStatic
    fun createCropUri(context: Context?): Uri? = context?.let {
        FileProvider.getUriForFile(it, AUTHORITY, File(File(it.cacheDir, "camera").apply { mkdirs() }, "crop_${System.currentTimeMillis()}.jpg"))
    }

    @JvmStatic
    fun startCrop(fragment: Fragment, path: String?, output: Uri?) {
        val intent = Intent("com.android.camera.action.CROP")
                .setDataAndType(Uri.fromFile(File(path)), "image/*")
                .putExtra("crop", "true").putExtra("aspectX", 1).putExtra("aspectY", 1)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        // the grant reaches the output through the clip data
        output?.let { intent.clipData = ClipData.newRawUri(null, it) }
        fragment.startActivityForResult(intent, REQUEST_CROP)
    }

    /** The user registered with [phone] gets the portrait (the server's `avatar`). */
    @JvmStatic
    fun savePortrait(phone: String?, uri: String?) {
        if (phone == null || uri == null) return
        Backend.update { data -> LoginManager.findUser(data) { it["phone"].asString == phone }?.addProperty("avatar", uri) }
    }
}
