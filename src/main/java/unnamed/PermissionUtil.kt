package unnamed

import android.content.pm.PackageManager

object PermissionUtil {

    @JvmStatic
    fun isGranted(permissions: Array<String>, grantResults: IntArray): Boolean =
            permissions.isNotEmpty() && grantResults.size == permissions.size &&
                    grantResults.all { it == PackageManager.PERMISSION_GRANTED }
}
