package unnamed

import com.rennonix.ga.R

/** The user's guild room: the guild channel's name; a tap enters it. */
class GuildRoomItemBinder : ListenerItemBinder<Any>({ view, _ ->
    view.context.getString(R.string.game_room_guild_room,
            ManagerProxy.getChannelManager().getChannelInfo(ManagerProxy.getGuildManager().myGuildChannelId).name)
})
