package unnamed

import android.arch.lifecycle.LifecycleOwner
import com.rennonix.ga.R
import com.rennonix.ga.client.guild.group.MyGuildGroupActivity
import com.rennonix.ga.model.guild.GuildGroupInfo

/** The user's groups fill the list; the footer counts them. */
class MyGroupsCallback(private val activity: MyGuildGroupActivity, private val owner: LifecycleOwner) : PhaseCallback {
    override fun onResult(result: Int, message: String, data: Any?) {
        if (!owner.isAlive()) return
        val groups = (data as? List<*>).orEmpty().filterIsInstance<GuildGroupInfo>()
        activity.adapter.setGroups(groups)
        activity.footerTextView.text = if (result == 0) activity.getString(R.string.my_group_count, groups.size) else message
    }
}
