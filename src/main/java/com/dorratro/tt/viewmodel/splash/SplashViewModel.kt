package com.dorratro.tt.viewmodel.splash

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.graphics.Bitmap

import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.base.util.ScreenUtils
import com.rennonix.ga.plugin.util.GABitmapUtil

import unnamed.ActivityManager
import unnamed.ScheduleManager
import unnamed.SplashImgLoader

class SplashViewModel(private val activityManager: ActivityManager,
                      private val scheduleManager: ScheduleManager,
                      private val context: Application): BaseViewModel() {
    /**
     * Built by SplashImgLoader on the first call to getSplashImgLiveData.
     */
    private val splashImg: MutableLiveData<Bitmap?> by lazy(SplashImgLoader(this))

    fun getSplashImgLiveData(): MutableLiveData<Bitmap?> {
        return splashImg
    }

    /**
     * Decodes scaled to the shorter screen side: 1080×1920 gives 1080.
     */
    private fun loadBitmap(path: String): Bitmap {
        Log.i(myTag, "getBitmapByImgPath path: $path")
        return GABitmapUtil.decodeScaledBitmap(
                path, Math.min(ScreenUtils.getDisplayHeight(context), ScreenUtils.getDisplayWidth(context)))
    }

    private fun isInSplashPeriod(): Boolean {
        // Seconds are converted to milliseconds as Long. 1,700,000,000 s × 1000 would overflow an
        // Int.
        val start = ActivityManager.splashStartTime() * 1000L
        val end = ActivityManager.splashEndTime() * 1000L
        Log.d(myTag, "current start $start; end $end")
        // A window that starts after it ends never shows the splash. Equal start and end still go
        // to inPeriod.
        return if(start > end) {
            Log.i(myTag, "do not show splash for wrong time")
            false
        } else {
            val currentTime = System.currentTimeMillis()
            scheduleManager.inPeriod(currentTime, start, end).also {
                Log.i(myTag, "should show splash $it")
            }
        }
    }

    /**
     * These expose private members through the companion, so code that holds only the instance can
     * reach them.
     */
    companion object {
        @JvmStatic
        fun getSplashName(): String = ActivityManager.splashName()

        @JvmStatic
        fun getSplashType(): Int = ActivityManager.splashType()

        fun checkSplashPeriod(model: SplashViewModel): Boolean {
            return model.isInSplashPeriod()
        }

        fun decodeBitmap(model: SplashViewModel, path: String): Bitmap {
            return model.loadBitmap(path)
        }

        fun getActivityManager(model: SplashViewModel): ActivityManager {
            return model.activityManager
        }

        fun getTag(model: SplashViewModel): String {
            return model.myTag
        }

        fun getApplication(model: SplashViewModel): Application {
            return model.context
        }
    }
}
