package com.rennonix.ga.base.util

import android.app.Activity
import android.content.Intent
import android.support.v4.content.FileProvider
import java.io.File

/** Installing app packages. */
object PackageUtils {

    private const val AUTHORITY = "com.rennonix.ga.fileprovider"

    /** Asks the system's installer to install the package file at [apkPath] (nothing without a path). */
    @JvmStatic
    fun install(activity: Activity, apkPath: String?) {
        val file = File(apkPath ?: return)
        activity.startActivity(Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(activity, AUTHORITY, file), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }
}
