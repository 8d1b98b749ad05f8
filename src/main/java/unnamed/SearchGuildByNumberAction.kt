package unnamed

import com.rennonix.ga.R
import com.rennonix.ga.client.contact.ContactLocalSearchFragment
import com.rennonix.ga.model.guild.GuildDetailInfo

/**
 * Searches the server for the guild of this number: the guild found is told (its page is outside this program);
 * none found, the list says so.
 */
class SearchGuildByNumberAction(private val fragment: ContactLocalSearchFragment) : NumberSearchItemBinder.OnNumberSearchListener {
    override fun onNumberSearch(number: String) = ManagerProxy.getGuildManager().searchGuildByNumber(number, PhaseCallback { _, _, data ->
        if (!fragment.isAdded) return@PhaseCallback
        val guild = data as GuildDetailInfo?
        if (guild == null) fragment.updateList(null, false)
        else KeyboardUtil.toast(fragment.context, fragment.getString(R.string.contact_search_guild_found, guild.guildName, guild.displayId))
    })
}
