package unnamed

/** The user joined a guild: its welcome is to be shown. */
class JoinGuildWelcomeEvent
