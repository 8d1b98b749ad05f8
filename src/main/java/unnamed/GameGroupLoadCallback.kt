package unnamed

import android.arch.lifecycle.LifecycleOwner
import com.rennonix.ga.client.guild.group.manager.GuildGameGroupDeleteActivity
import com.rennonix.ga.model.guild.GuildGroupInfo

class GameGroupLoadCallback(private val activity: GuildGameGroupDeleteActivity, private val owner: LifecycleOwner) : PhaseCallback {
    override fun onResult(result: Int, message: String, data: Any?) {
        if (owner.isAlive()) activity.adapter.setGroups((data as? List<*>).orEmpty().filterIsInstance<GuildGroupInfo>())
    }
}
