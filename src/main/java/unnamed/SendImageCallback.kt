package unnamed

import android.app.Activity
import com.rennonix.ga.client.channel.live.LiveRoomActivity

/** The answer to a picture sent to the live room: counted in the statistics when sent, else its error shown. */
class SendImageCallback(private val room: LiveRoomActivity, private val fileSize: Long, private val type: String?,
                        private val activity: Activity) : PhaseCallback {
    override fun onResult(result: Int, message: String, data: Any?) {
        if (activity.isFinishing) return
        if (result == 0) room.sendStatic(fileSize, type.orEmpty()) else room.showErrorToast(result, message)
    }
}
