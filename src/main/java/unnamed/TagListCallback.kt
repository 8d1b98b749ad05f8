package unnamed

import android.content.Context
import com.rennonix.ga.client.channel.ChannelSubjectDialogFragment

/** The channel tags loaded: the subject dialog shows them, or the user is told why not. */
class TagListCallback(private val dialog: ChannelSubjectDialogFragment, private val context: Context?) : PhaseCallback {
    override fun onResult(result: Int, message: String, data: Any?) {
        if (dialog.view == null) return
        if (result != 0) return KeyboardUtil.toast(context, message)
        dialog.reloadTags()
        dialog.setupViews()
    }
}
