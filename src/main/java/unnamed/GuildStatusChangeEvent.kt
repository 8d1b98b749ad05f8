package unnamed

/** The EventBus event: the user joined a guild ([inGuild]) or left one. */
class GuildStatusChangeEvent(val inGuild: Boolean)
