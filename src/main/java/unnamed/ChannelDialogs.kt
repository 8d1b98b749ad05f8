package unnamed

import android.app.Activity
import android.content.DialogInterface
import com.rennonix.ga.R
import com.rennonix.ga.plugin.channel.ChannelInfo

/** The question before deleting a channel, and the server's answer to it. */
object ChannelDialogs {

    fun interface ResultListener {
        fun onResult(channelId: Int, code: Int, message: String)
    }

    @JvmStatic
    fun show(activity: Activity?, info: ChannelInfo, listener: ResultListener) {
        activity ?: return
        AlertDialogBuilder.createConfirmDialog(activity, activity.getString(R.string.channel_delete_confirm, info.name),
                DialogInterface.OnClickListener { _, _ ->
                    ManagerProxy.getChannelManager().requestDeleteChannel(info.channelId, PhaseCallback { result, message, _ ->
                        if (!activity.isFinishing) listener.onResult(info.channelId, result, message)
                    })
                }, DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }).show()
    }
}
