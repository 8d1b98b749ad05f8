package com.rennonix.ga.service.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.rennonix.ga.R

/** The app's notification channel, made before the first notification. */
object NotifyHelper {

    const val CHANNEL_ID = "default"

    @JvmStatic
    fun prepare(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT))
        }
    }
}
