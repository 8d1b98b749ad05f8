package com.rennonix.ga.service.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.support.v4.app.NotificationCompat
import com.rennonix.ga.R
import com.rennonix.ga.base.util.ResourceHelper

/** The app's notification channel, made before the first notification, and the notices of finished downloads. */
object NotifyHelper {

    const val CHANNEL_ID = "default"
    private val finishedDownloads = HashSet<Int>()

    /** Tells that the download of a game finished (the notice's id is the game's). */
    @JvmStatic
    fun notifyDownloadFinished(context: Context, gameId: Int, name: String) {
        prepare(context)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID).setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(context.getString(R.string.download_finished, name)).build()
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(gameId, notification)
        synchronized(finishedDownloads) { finishedDownloads.add(gameId) }
    }

    /** The finished downloads were seen: their notices go. */
    @JvmStatic
    fun removeAllFinishedDownload() {
        val manager = ResourceHelper.getContextHolder().get()?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager? ?: return
        synchronized(finishedDownloads) {
            finishedDownloads.forEach { manager.cancel(it) }
            finishedDownloads.clear()
        }
    }

    /** The notice of a service kept in the foreground (Android 8.1+ refuses one without a channel and an icon). */
    @JvmStatic
    fun foregroundNotice(context: Context): Notification {
        prepare(context)
        return NotificationCompat.Builder(context, CHANNEL_ID).setSmallIcon(android.R.drawable.stat_notify_sync).build()
    }

    @JvmStatic
    fun prepare(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT))
        }
    }
}
