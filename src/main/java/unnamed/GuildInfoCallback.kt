package unnamed

import android.arch.lifecycle.LifecycleOwner
import com.rennonix.ga.client.guild.home.other.GuildInfoOtherFragment
import com.rennonix.ga.model.guild.GuildDetailInfo

/** The guild's fresh info fills its card. */
class GuildInfoCallback(private val fragment: GuildInfoOtherFragment, private val owner: LifecycleOwner) : PhaseCallback {
    override fun onResult(result: Int, message: String, data: Any?) {
        if (data !is GuildDetailInfo || !owner.isAlive() || fragment.view == null) return
        GuildInfoOtherFragment.setGuildInfo(fragment, data)
        GuildInfoOtherFragment.applyGuildInfo(fragment, data)
    }
}
