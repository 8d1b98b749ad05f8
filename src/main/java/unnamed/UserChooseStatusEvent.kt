package unnamed

/** The mic seats' users changed their choosing state. */
class UserChooseStatusEvent(val micSpaces: List<MicSpace>)
