package com.rennonix.ga.base.util

import android.app.ActivityManager

/** The activity manager's lists. */
object ActivityManagerUtils {

    /** The processes running now (null where the system gives none). */
    @JvmStatic
    fun getRunningAppProcesses(am: ActivityManager): List<ActivityManager.RunningAppProcessInfo>? = am.runningAppProcesses
}
