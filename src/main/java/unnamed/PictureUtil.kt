package unnamed

import android.app.Activity
import android.net.Uri
import java.io.File

/** Where the camera puts the picture it shoots. */
object PictureUtil {

    @JvmStatic
    fun getCameraPicturePath(activity: Activity?): String =
            activity?.let { File(it.externalCacheDir ?: it.cacheDir, "camera.jpg").path }.orEmpty()

    @JvmStatic
    fun getCameraPictureUri(activity: Activity?): Uri = Uri.fromFile(File(getCameraPicturePath(activity)))
}
