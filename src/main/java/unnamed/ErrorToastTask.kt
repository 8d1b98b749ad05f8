package unnamed

import com.rennonix.ga.client.channel.live.LiveRoomActivity

/** Shows the error of a picture not sent in the live room (the server's message, or its code's). */
class ErrorToastTask(private val activity: LiveRoomActivity, private val code: Int, private val msg: String?) : Runnable {
    override fun run() = ErrorHandler.showToast(activity, ErrorMessageUtil.getMessage(code, msg))
}
