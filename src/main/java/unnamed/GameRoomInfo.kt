package unnamed

import com.rennonix.ga.plugin.channel.ChannelInfo

/** A game room of the game-room page: a channel of a game tag. */
class GameRoomInfo(val channel: ChannelInfo)
