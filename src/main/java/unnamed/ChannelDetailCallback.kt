package unnamed

import android.arch.lifecycle.LifecycleOwner
import com.rennonix.ga.client.channel.fortune.PrepareQuestionFragment

/** The game's channel loaded, or why not. */
class ChannelDetailCallback(private val fragment: PrepareQuestionFragment, private val owner: LifecycleOwner) : PhaseCallback {
    override fun onResult(result: Int, message: String, data: Any?) {
        if (!owner.isAlive() || fragment.view == null) return
        if (result != 0) KeyboardUtil.toast(fragment.context, message)
    }
}
