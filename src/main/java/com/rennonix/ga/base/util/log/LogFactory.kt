package com.rennonix.ga.base.util.log

import android.content.Context

import com.rennonix.ga.base.util.AppMetaDataUtil

object LogFactory {

    fun getAndroidLogger(context: Context, config: LogConfig): Logger {
        // Internal builds echo to logcat as well as the writer; other builds only write through
        // WriterLogger.
        return if (AppMetaDataUtil.isInternalBuild(context)) {
            SequenceLogger(
                    mutableListOf(
                            AndroidLogger(),
                            WriterLogger(config)))
        } else {
            WriterLogger(config)
        }

    }

    fun getXLogger(context: Context, config: LogConfig): Logger {
        return Xlogger(context, config)
    }
}
