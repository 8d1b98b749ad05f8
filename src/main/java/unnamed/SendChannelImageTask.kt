package unnamed

import android.net.Uri
import com.rennonix.ga.client.channel.live.LiveRoomActivity
import java.io.File

/** Sends the chosen pictures one by one, off the main thread: each file is its own picture and thumbnail. */
class SendChannelImageTask(private val activity: LiveRoomActivity, private val paths: List<String>) : Runnable {
    override fun run() {
        for (path in paths) {
            val file = File(path)
            if (!file.isFile) {
                activity.showErrorToast(ErrorMessageUtil.IMAGE_UNREADABLE, null)
                continue
            }
            val url = Uri.fromFile(file).toString()
            activity.sendImg(url, url, file.length(), file.extension.lowercase())
        }
    }
}
