package unnamed

import com.rennonix.ga.R

/** The row of a user in no guild: a tap shows the guilds recommended to join. */
class NoGuildRoomBinder : ListenerItemBinder<Any>({ view, _ -> view.context.getString(R.string.game_room_no_guild) })
