package com.rennonix.ga.base.util

import android.content.Context

object AppMetaDataUtil {

    /** `<meta-data android:name="INTERNAL_BUILD" android:value="true"/>` in the manifest marks an internal build. */
    private const val KEY_INTERNAL_BUILD = "INTERNAL_BUILD"

    @JvmStatic
    fun isInternalBuild(context: Context): Boolean =
            context.applicationInfo.metaData?.getBoolean(KEY_INTERNAL_BUILD, false) ?: false
}
