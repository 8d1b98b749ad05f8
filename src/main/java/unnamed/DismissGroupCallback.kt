package unnamed

import android.arch.lifecycle.LifecycleOwner
import com.rennonix.ga.client.guild.group.manager.GuildGameGroupDeleteActivity

/** The group dismissed (the list follows through the group event), or the refusal told. */
class DismissGroupCallback(private val activity: GuildGameGroupDeleteActivity, private val owner: LifecycleOwner) : PhaseCallback {
    override fun onResult(result: Int, message: String, data: Any?) {
        KeyboardUtil.dismissProgress()
        if (result != 0 && owner.isAlive()) KeyboardUtil.showToast(activity, message)
    }
}
