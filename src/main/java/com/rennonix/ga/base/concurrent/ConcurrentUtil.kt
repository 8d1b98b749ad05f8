package com.rennonix.ga.base.concurrent

import android.os.Handler
import android.os.Looper

object ConcurrentUtil {

    /** Runs work on the main thread. */
    val mainThreadHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
}
