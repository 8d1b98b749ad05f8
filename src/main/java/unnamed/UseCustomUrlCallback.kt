package unnamed

import android.arch.lifecycle.LifecycleOwner
import com.rennonix.ga.client.guild.game.GuildGameModifyFragment

/** A game's change answered: the list shows the games as they are now, or the refusal is told. */
open class UseCustomUrlCallback(private val fragment: GuildGameModifyFragment, private val owner: LifecycleOwner) : PhaseCallback {
    override fun onResult(result: Int, message: String, data: Any?) {
        KeyboardUtil.dismissProgress()
        if (!owner.isAlive() || !fragment.isAdded) return
        if (result != 0) KeyboardUtil.showToast(fragment.requireContext(), message)
        fragment.reloadGameList()
    }
}
